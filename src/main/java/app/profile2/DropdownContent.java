/*
 * Holds three untyped values plus a kind, and when invoked with a receiver, composer and flag,
 * draws one of three pieces of list or dropdown content chosen by kind. Kind 0 wraps an inner
 * content lambda with an optional placeholder, kind 1 fills a dropdown menu with one entry per
 * session, and every other kind, negatives included, shows the empty-profiles state. The runtime
 * types of first, second and third differ per kind, so a caller must pass exactly what the
 * matching branch casts to, or the cast throws ClassCastException.
 */
package app.profile2;

import G.L2;
import G.MultiActionTask;

import J.b0_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class DropdownContent extends L1.Lambda implements K1.Function3 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DropdownContent(Object first, Object second, Object third, int kind) {
        super(3);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // K1.Function3
    public final Object invoke(Object receiver, Object composer, Object changed) {
        x1.Unit unit;
        switch (this.kind) {
            case 0:
                K1.Function2 inner = (K1.Function2) receiver;
                J.p_2 $composer = (J.p_2) composer;
                int $dirty = ((Number) changed).intValue();
                L1.Intrinsics.e(inner, "inner");
                // h(inner) contributes 4 or 2 only when the bits masked by 14 in the incoming flag
                // are zero; the same masked bits are then passed on to inner at the end.
                int $dirty2 = ($dirty & 14) == 0 ? $dirty | ($composer.h(inner) ? 4 : 2) : $dirty;
                if (($dirty2 & 91) != 18 || !$composer.x()) {
                    $composer.R(-1294700722);
                    // Placeholder is shown only while the value is empty
                    if (((String) this.first).length() == 0) {
                        String str = (String) this.second;
                        // Example: with first "" and second "Port", "Port" is drawn in the style
                        // held in third before inner runs; with first "abc" only inner runs, and a
                        // null second also adds nothing.
                        if (str != null) {
                            L2.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (B0.K_2) this.third, $composer, 0, 0, 65534);
                        }
                    }
                    $composer.p(false);
                    // inner runs on every pass that is not skipped, always after the placeholder
                    // call, so the placeholder is emitted first.
                    inner.invoke($composer, $dirty2 & 14);
                } else {
                    $composer.L();
                }
                unit = x1.Unit.INSTANCE;
                break;
            case 1:
                r.u_2 DropdownMenu = (r.u_2) receiver;
                J.p_2 $composer2 = (J.p_2) composer;
                int $dirty3 = ((Number) changed).intValue();
                L1.Intrinsics.e(DropdownMenu, "$this$DropdownMenu");
                if (($dirty3 & 81) != 16 || !$composer2.x()) {
                    // first must be an ArrayList of SessionInfo, and an empty list adds no
                    // entries; each entry pairs text built from ItemLambda kind 24 with a
                    // MultiActionTask of kind 14 over the context in second, that server and the
                    // state in third.
                    Iterator<app.profile.SessionInfo> it = ((ArrayList<app.profile.SessionInfo>) this.first).iterator();
                    while (it.hasNext()) {
                        final app.profile.SessionInfo server = it.next();
                        R.a_2 itemText = R.b_2.b(-1203089940, $composer2, new B0.ItemLambda(24, server));
                        Q0.e_2 context = (Q0.e_2) this.second;
                        G.p_2.b(itemText, new MultiActionTask(context, server, (b0_2) this.third, 14), null, false, null, null, $composer2, 6);
                    }
                } else {
                    $composer2.L();
                }
                unit = x1.Unit.INSTANCE;
                break;
            default:
                s.c_2 $this$item = (s.c_2) receiver;
                J.p_2 $composer3 = (J.p_2) composer;
                int $dirty4 = ((Number) changed).intValue();
                L1.Intrinsics.e($this$item, "$this$item");
                if (($dirty4 & 81) != 16 || !$composer3.x()) {
                    $composer3.R(-326787763);
                    b0_2 firstState = (b0_2) this.first;
                    boolean changed1 = $composer3.f(firstState);
                    b0_2 secondState = (b0_2) this.second;
                    boolean changed2 = changed1 | $composer3.f(secondState);
                    Object $dirty5 = $composer3.G();
                    if (changed2 || $dirty5 == J.l_2.a) {
                        // A new DialogDismissAction is built and passed to a0 only when f reports
                        // a change in either state or G returns J.l_2.a; otherwise the object
                        // returned by G is reused as the dismiss callback.
                        $dirty5 = new DialogDismissAction(firstState, secondState, 0);
                        $composer3.a0($dirty5);
                    }
                    K1.Function0 onDismiss = (K1.Function0) $dirty5;
                    $composer3.p(false);
                    // third is wrapped in FilePickerLambda kind 3 and given as the second
                    // callback.
                    app.kotlin.ProfileUi.EmptyProfilesState(onDismiss, new FilePickerLambda((c.e_2) this.third, 3), $composer3, 0);
                } else {
                    $composer3.L();
                }
                unit = x1.Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
