/*
 * Renders one of four composable bodies chosen by caseIndex, each driven by the one valueState it
 * holds. Index 0 is a list item: a profile card, a fixed warning that all profiles and settings
 * will be deleted, and spacers of 8 and 80 around the text. Indexes 1, 2 and any other value are
 * form cells: they show valueState's current value in a ColorPicker or a DomainListField and write
 * edits back through a cached StateSetterLambda. Each body casts the scope itself, so the scope
 * must be an s.c_2 for case 0 and an r.u_2 for the others.
 */
package app.settings;

import G.L2;
import G.T2;
import G.U2;

import J.b0_2;
import J.p_2;

import app.kotlin.ProfileUi;
import app.profile.ProfileColor;
import app.ui.StateContentLambda;
import app.vpn.ui.FormComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.gesture.StateSetterLambda;

public final class PrivacySettingsContent extends Lambda implements Function3 {
    /**
     * Selects the body in invoke. Any value other than 0, 1 or 2 falls to the default case, the
     * second domain list.
     */
    public final int caseIndex;
    public final b0_2 valueState;

    public PrivacySettingsContent(b0_2 valueState, int caseIndex) {
        super(3);
        this.caseIndex = caseIndex;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                s.c_2 itemScope = (s.c_2) scopeArg;
                p_2 composer = (p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                // The body is not emitted, and composer.L() is called instead, only when changed
                // masked by 81 equals 16 and composer.x() is true. For example, changed 20 gives
                // 20 & 81 = 16 and can skip, while changed 17 gives 17 and always runs.
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // The card's content is a StateContentLambda with selector 5 over valueState,
                    // wrapped by R.b_2.b under a fixed integer key.
                    ProfileUi.ProfileCard(R.b_2.b(748325783, composer, new StateContentLambda(this.valueState, 5)), composer, 6);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(V.n_2.a, 8));
                    L2.b("Permanently deletes all profiles and settings. This can't be undone.", androidx.compose.foundation.layout.b_2.i(V.n_2.a, 16, 0.0f, 2), ((w1.a_2) composer.k(w1.c_2.c)).f, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((T2) composer.k(U2.a)).l, composer, 54, 0, 65528);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(V.n_2.a, 80));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                r.u_2 cellScope = (r.u_2) scopeArg;
                p_2 composer = (p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(cellScope, "$this$FormCell");
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else {
                    b0_2 state = this.valueState;
                    ProfileColor color = (ProfileColor) state.getValue();
                    // R(984000040) and p(false) bracket the cached callback. A new
                    // StateSetterLambda with selector 7 is built and stored with a0 only when
                    // composer.f(state) returns true or the slot still holds the J.l_2.a marker;
                    // otherwise the stored callback is reused across runs.
                    composer.R(984000040);
                    boolean stateChanged = composer.f(state);
                    Object remembered = composer.G();
                    if (stateChanged || remembered == J.l_2.a) {
                        remembered = new StateSetterLambda(state, 7);
                        composer.a0(remembered);
                    }
                    Function1 onChange = (Function1) remembered;
                    composer.p(false);
                    ProfileUi.ColorPicker(color, onChange, null, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                r.u_2 cellScope = (r.u_2) scopeArg;
                p_2 composer = (p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(cellScope, "$this$FormCell");
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else {
                    b0_2 state = this.valueState;
                    // Uses the same caching as case 1, with its own group key and setter selector
                    // 16. The field shows the current string, with a fixed list of sample domains
                    // as its placeholder.
                    String text = (String) state.getValue();
                    composer.R(984011557);
                    boolean stateChanged = composer.f(state);
                    Object remembered = composer.G();
                    if (stateChanged || remembered == J.l_2.a) {
                        remembered = new StateSetterLambda(state, 16);
                        composer.a0(remembered);
                    }
                    Function1 onChange = (Function1) remembered;
                    composer.p(false);
                    FormComposables.DomainListField(text, onChange, "apple.com, github.com", null, composer, 384);
                }
                return Unit.INSTANCE;
            }
            default: {
                r.u_2 cellScope = (r.u_2) scopeArg;
                p_2 composer = (p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(cellScope, "$this$FormCell");
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else {
                    b0_2 state = this.valueState;
                    // Differs from case 2 only in group key 984011920, setter selector 17 and the
                    // placeholder text. valueState must hold a String here, or the cast throws
                    // ClassCastException.
                    String text = (String) state.getValue();
                    composer.R(984011920);
                    boolean stateChanged = composer.f(state);
                    Object remembered = composer.G();
                    if (stateChanged || remembered == J.l_2.a) {
                        remembered = new StateSetterLambda(state, 17);
                        composer.a0(remembered);
                    }
                    Function1 onChange = (Function1) remembered;
                    composer.p(false);
                    FormComposables.DomainListField(text, onChange, "google.com, twitter.com", null, composer, 384);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
