/*
 * Picks one of two composable bodies by kind and reads isGenerating and hasIdentity each time g
 * runs. With kind 0 it fills a TextButton row: a progress indicator plus "Generating…" while
 * generating, otherwise a Generate or Regenerate Identity label. With any other kind it emits a
 * list item that calls ProfileUi.AddProfileButton between two r.c_2.a calls sized 8 and 24. The
 * button's click action is kept across calls and rebuilt only when a state changes.
 */
package app.profile2;

import G.L2;
import G.a2;

import J.b0_2;

import app.kotlin.ProfileUi;

public final class IdentityButtonContent extends L1.k_2 implements K1.f_2 {
    /**
     * Selects the body in g: 0 gives the button label, and every other value gives the list item
     * with the add-profile button.
     */
    public final int kind;
    /**
     * Must hold a non-null Boolean, because the value is unboxed when it is read; true switches
     * case 0 to the progress branch.
     */
    public final b0_2 isGenerating;
    public final b0_2 hasIdentity;

    public IdentityButtonContent(b0_2 isGenerating, b0_2 hasIdentity, int kind) {
        super(3);
        this.kind = kind;
        this.isGenerating = isGenerating;
        this.hasIdentity = hasIdentity;
    }

    @Override
    public final Object g(Object scopeArg, Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                // Button label: progress indicator while generating, otherwise the action text
                r.Q_2 rowScope = (r.Q_2) scopeArg;
                J.p_2 composer = (J.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                L1.j_2.e(rowScope, "$this$TextButton");
                // When changed masked with 81 equals 16 (for example 16 or 18, since 18 & 81 = 16)
                // and composer.x() is true, nothing is emitted and only composer.L() runs; the
                // default branch uses the same test.
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else if (((Boolean) this.isGenerating.getValue()).booleanValue()) {
                    composer.R(1461837012);
                    V.n_2 modifier = V.n_2.a;
                    V.q_2 indicatorModifier = androidx.compose.foundation.layout.c_2.i(modifier, 16);
                    J.y_2 colorsLocal = w1.c_2.c;
                    a2.a(indicatorModifier, ((w1.a_2) composer.k(colorsLocal)).a, 2, 0L, 0, composer, 390);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.i(modifier, 8));
                    long textColor = ((w1.a_2) composer.k(colorsLocal)).a;
                    L2.b("Generating\u2026", null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                    composer.p(false);
                } else {
                    composer.R(1461837466);
                    // The wording depends only on hasIdentity: true gives "Regenerate Identity"
                    // and false gives "Generate Identity".
                    L2.b(((Boolean) this.hasIdentity.getValue()).booleanValue() ? "Regenerate Identity" : "Generate Identity", null, ((w1.a_2) composer.k(w1.c_2.c)).a, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    composer.p(false);
                }
                return x1.l_2.a;
            }
            default: {
                s.c_2 itemScope = (s.c_2) scopeArg;
                J.p_2 composer = (J.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                L1.j_2.e(itemScope, "$this$item");
                if ((changed & 81) == 16 && composer.x()) {
                    composer.L();
                } else {
                    V.n_2 modifier = V.n_2.a;
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 8));
                    composer.R(-326785536);
                    b0_2 generatingState = this.isGenerating;
                    boolean generatingChanged = composer.f(generatingState);
                    b0_2 identityState = this.hasIdentity;
                    // The non-short-circuit | makes sure composer.f is called for both states on
                    // every pass, even when the first already reports a change.
                    boolean anyChanged = generatingChanged | composer.f(identityState);
                    Object cachedAction = composer.G();
                    // The stored action is reused unless a state is flagged or the stored value is
                    // the J.l_2.a marker; only then is a new DialogDismissAction with variant 1
                    // built and passed to composer.a0.
                    if (anyChanged || cachedAction == J.l_2.a) {
                        cachedAction = new DialogDismissAction(generatingState, identityState, 1);
                        composer.a0(cachedAction);
                    }
                    K1.a_2 onClick = (K1.a_2) cachedAction;
                    composer.p(false);
                    ProfileUi.AddProfileButton(onClick, composer, 0);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 24));
                }
                return x1.l_2.a;
            }
        }
    }
}
