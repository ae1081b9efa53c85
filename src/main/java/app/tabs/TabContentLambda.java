/*
 * One Lambda class serves five different three-argument bodies chosen by variant, and the four
 * untyped fields are read differently by each body. Variant 0 lays out one navigation item per Tab
 * in a list. Variants 1 and 2 wrap a SettingsContentLambda in ProfileUi.ProfileCard, and variant 3
 * fills a dropdown from a list of labels; these four bodies test the changed flags, skip through
 * composer.L() when allowed, and return Unit. Any other variant returns a drawing modifier.
 * Callbacks are cached through composer.G and composer.a0.
 */
package app.tabs;

import B0.J_2;

import G.G1_2;
import G.w1_2;

import H0.s_2;
import H0.z_2;

import J.V_2;
import J.b0_2;
import J.f0_2;
import J.p_2;

import V.q_2;

import android.content.pm.PackageInfo;

import c0.N_2;

import common.TabBadgeLambda;

import app.core.AppearanceSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.profile2.LabelTextContent;
import app.profile2.ProfileButtonLambdaHolder;
import app.profile2.StaticValueProvider;

import profile.ProfileItem;

import r.Q_2;
import r.u_2;

import app.kotlin.ProfileUi;

import app.ui.focus.R0_2;
import app.ui.focus.S0_2;
import app.ui.focus.h0_2;

import ui.DropdownItemAction;
import app.ui.SettingsContentLambda;
import ui.TabItemContent;

import x.L_2;

public final class TabContentLambda extends Lambda implements Function3 {

    // Selects which lambda body invoke() runs; the meaning of the other fields depends on it.
    public final int variant;
    /**
     * Variant 0 uses it as the b0_2 state passed to TabSelectCallback, variant 3 as the state
     * given to each DropdownItemAction, and the default as the z_2 source whose b field holds a
     * size.
     */
    public final Object first;
    /**
     * Variant 0 iterates it as the List of Tab, variant 2 reads a ProfileItem, variant 3 the
     * selected List, and the default an N_2 color.
     */
    public final Object second;
    /**
     * Variant 0 reads the f0_2 selected index here, variant 3 the ArrayList of labels, and the
     * default the L_2 state.
     */
    public final Object third;
    /**
     * Variant 0 passes it as the w1_2 argument of G1_2.b, variant 1 as AppearanceSettings, variant
     * 2 as PackageInfo, variant 3 as the Function1 onSelect, and the default as the s_2 target.
     */
    public final Object fourth;

    public TabContentLambda(b0_2 first, Object second, b0_2 third, Object fourth, int variant) {
        super(3);
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Parameters come in the order second, third, first, fourth rather than field order, so
     * callers must pass them that way.
     */
    public TabContentLambda(Object second, Object third, Object first, Object fourth, int variant) {
        super(3);
        this.variant = variant;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
    }

    /**
     * Fixed to variant 3, storing items, onSelect, selected and state in the fields where that
     * body reads them.
     */
    public TabContentLambda(ArrayList items, Function1 onSelect, List selected, b0_2 state) {
        super(3);
        this.variant = 3;
        this.third = items;
        this.fourth = onSelect;
        this.second = selected;
        this.first = state;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                Q_2 navigationBar = (Q_2) obj;
                p_2 composer = (p_2) obj2;
                int changed = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(navigationBar, "$this$NavigationBar");
                // dirty adds 4 or 2 from composer.f(navigationBar) only when the low bits of
                // changed are 0; its low bits are later forwarded to G1_2.b.
                int dirty = (changed & 14) == 0 ? changed | (composer.f(navigationBar) ? 4 : 2) : changed;
                if ((dirty & 91) == 18 && composer.x()) {
                    composer.L();
                } else {
                    Iterator iterator = ((List) this.second).iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // index turns negative only after passing Integer.MAX_VALUE items, and
                        // throwIndexOverflow then throws.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        Tab tab = (Tab) next;
                        f0_2 selectedIndex = (f0_2) this.third;
                        // For example, with three tabs and selectedIndex.g() returning 1, only the
                        // second Tab is drawn as selected.
                        boolean selected = selectedIndex.g() == index;
                        composer.R(-814214430);
                        // The click callback is keyed on the selected-index holder, the loop index
                        // and the state, so it is rebuilt only when one of them reports a change.
                        boolean indexChanged = composer.f(selectedIndex) | composer.d(index);
                        b0_2 state = (b0_2) this.first;
                        boolean invalid = indexChanged | composer.f(state);
                        Object remembered = composer.G();
                        if (invalid || remembered == J.l_2.a) {
                            remembered = new TabSelectCallback(index, selectedIndex, state);
                            composer.a0(remembered);
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.p(false);
                        G1_2.b(navigationBar, selected, onClick, R.b_2.b(-645807404, composer, new TabItemContent(index, tab, selectedIndex)), null, false, R.b_2.b(-116822633, composer, new TabBadgeLambda(14, tab)), false, (w1_2) this.fourth, composer, (dirty & 14) | 0x180c00);
                        index = nextIndex;
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                s.c_2 item = (s.c_2) obj;
                p_2 composer = (p_2) obj2;
                int changed = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(item, "$this$item");
                // Item bodies test changed with mask 81 against 16, rather than 91 against 18, and
                // skip through composer.L() when composer.x() is true.
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else {
                    b0_2 thirdState = (b0_2) this.third;
                    AppearanceSettings appearanceSettings = (AppearanceSettings) this.fourth;
                    b0_2 firstState = (b0_2) this.first;
                    b0_2 secondState = (b0_2) this.second;
                    // Hands the three states and the AppearanceSettings to SettingsContentLambda
                    // variant 5 as the card content.
                    ProfileUi.ProfileCard(R.b_2.b(-1889533256, composer, new SettingsContentLambda(firstState, secondState, thirdState, appearanceSettings, 5)), composer, 6);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(V.n_2.a, 24));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                s.c_2 item = (s.c_2) obj;
                p_2 composer = (p_2) obj2;
                int changed = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(item, "$this$item");
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else {
                    ProfileItem profileItem = (ProfileItem) this.second;
                    b0_2 thirdState = (b0_2) this.third;
                    PackageInfo packageInfo = (PackageInfo) this.fourth;
                    b0_2 firstState = (b0_2) this.first;
                    // Same card layout as variant 1, but SettingsContentLambda variant 6 gets the
                    // ProfileItem and PackageInfo in place of the second state and the settings.
                    ProfileUi.ProfileCard(R.b_2.b(-32281184, composer, new SettingsContentLambda(firstState, profileItem, thirdState, packageInfo, 6)), composer, 6);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(V.n_2.a, 24));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                u_2 dropdownMenu = (u_2) obj;
                p_2 composer = (p_2) obj2;
                int changed = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(dropdownMenu, "$this$DropdownMenu");
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else {
                    ArrayList items = (ArrayList) this.third;
                    // With no labels, a single fixed entry built from allCountriesButtonLambda and
                    // UNIT_PROVIDER is shown; the two branches use separate R group keys.
                    if (items.isEmpty()) {
                        composer.R(717883215);
                        G.p_2.b(ProfileButtonLambdaHolder.allCountriesButtonLambda, StaticValueProvider.UNIT_PROVIDER, null, false, null, null, composer, 54);
                        composer.p(false);
                    } else {
                        composer.R(717883385);
                        // The unchecked cast makes a non-String element fail here with
                        // ClassCastException. Each label gets a DropdownItemAction that is built
                        // anew on every pass and carries onSelect, the selected list, the label
                        // and the state.
                        for (String label : (ArrayList<String>) items) {
                            R.a_2 text = R.b_2.b(396831420, composer, new LabelTextContent(label, 0));
                            b0_2 state = (b0_2) this.first;
                            Function1 onSelect = (Function1) this.fourth;
                            List selected = (List) this.second;
                            G.p_2.b(text, new DropdownItemAction(onSelect, selected, label, state, 4), null, false, null, null, composer, 6);
                        }
                        composer.p(false);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                q_2 modifier = (q_2) obj;
                p_2 composer = (p_2) obj2;
                ((Number) obj3).intValue();
                composer.Q(-84507373);
                Object remembered = composer.G();
                V_2 empty = J.l_2.a;
                // The z.m_2 holder has no keys, so it is created once and reused on later passes.
                if (remembered == empty) {
                    remembered = new z.m_2();
                    composer.a0(remembered);
                }
                z.m_2 holder = (z.m_2) remembered;
                N_2 color = (N_2) this.second;
                // colorSpecified is 0 only when color.a equals 16L; the drawing path needs it to
                // be nonzero.
                int colorSpecified = color.a == 16L ? 0 : 1;
                q_2 result;
                // Drawing is set up only when three checks pass in turn: the S0_2 read from h0_2.r
                // reports a(), the L_2 state reports b(), and J_2.b accepts the source size while
                // colorSpecified is nonzero. Each failing case opens and closes group 809534830
                // and returns V.n_2.a instead of the incoming modifier.
                if (((S0_2) (R0_2) composer.k(h0_2.r)).a()) {
                    L_2 state = (L_2) this.third;
                    if (state.b()) {
                        z_2 source = (z_2) this.first;
                        long size = source.b;
                        if (J_2.b(size) && colorSpecified != 0) {
                            composer.Q(808320157);
                            J_2 key = new J_2(size);
                            boolean holderChanged = composer.h(holder);
                            Object effect = composer.G();
                            if (holderChanged || effect == empty) {
                                effect = new x.V_2(holder, null);
                                composer.a0(effect);
                            }
                            Function2 block = (Function2) effect;
                            J.d_2.e(source.a_3, key, block, composer);
                            boolean holderChanged2 = composer.h(holder);
                            s_2 target = (s_2) this.fourth;
                            // The Q0.e_2 draw callback (variant 5) is rebuilt when target, holder,
                            // source, state or color reports a change, and is then attached to
                            // modifier via a_2.c.
                            boolean invalid = composer.h(target) | holderChanged2 | composer.f(source) | composer.h(state) | composer.f(color);
                            Object draw = composer.G();
                            if (invalid || draw == empty) {
                                draw = new Q0.e_2(holder, target, source, state, color, 5);
                                composer.a0(draw);
                            }
                            result = androidx.compose.ui.draw.a_2.c(modifier, (Function1) draw);
                            composer.p(false);
                        } else {
                            composer.Q(809534830);
                            composer.p(false);
                            result = V.n_2.a;
                        }
                    } else {
                        composer.Q(809534830);
                        composer.p(false);
                        result = V.n_2.a;
                    }
                } else {
                    composer.Q(809534830);
                    composer.p(false);
                    result = V.n_2.a;
                }
                // Closes the outer group opened by Q(-84507373); the drawing path and every
                // fallback reach this line.
                composer.p(false);
                return result;
            }
        }
    }
}
