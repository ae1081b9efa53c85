/*
 * Renders one of four small profile-dialog pieces, chosen by the kind field, as a lambda that
 * takes a composer and a flags integer. Kind 0 lays out a row holding a delete icon and the
 * "Delete Profile" label. Kinds 1 and 2 pass the stored content function and a confirm or dismiss
 * singleton to K0_2.g, and every other kind passes it with the editor button content to K0_2.d.
 * The same content function is the one callback used in every branch.
 */
package app.profile2;

import app.theme.Colors;
import app.theme.ContentColors;
import G.K0_2;
import G.L2;
import G.T2;
import G.U2;
import G.x0_2;
import J.m0_2;
import L1.Intrinsics;
import L1.Lambda;
import K1.Function0;
import K1.Function2;
import x1.Unit;

public final class ProfileDialogContent extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 each have their own case, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Handed to every branch: it goes into the row modifier chain for kind 0 and is the first
     * argument of K0_2.g or K0_2.d otherwise.
     */
    public final Function0 content;

    public ProfileDialogContent(Function0 content, int kind) {
        super(2);
        this.kind = kind;
        this.content = content;
    }

    @Override // K1.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                J.p_2 composer = (J.p_2) obj;
                // When the flags masked with 11 equal 2 and composer.x() is true, nothing is
                // emitted and only composer.L() runs; any other flag value renders the row.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    V.n_2 modifierCompanion = V.n_2.a;
                    // The modifier chain is built from the inside out: the base modifier with
                    // w.e_2.a(14), then the androidx.compose.foundation call that receives
                    // this.content, then c_2.e with 56.
                    V.q_2 rowModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.a_2.d(N1.a_2.l(androidx.compose.foundation.layout.c_2.a, w.e_2.a(14)), false, null, this.content, 7), 56, 0.0f, 2);
                    // The same 12 feeds both the padding call and the row arrangement below, so
                    // changing it changes both.
                    float f = 12;
                    V.q_2 paddedModifier = androidx.compose.foundation.layout.b_2.h(rowModifier, 16, f);
                    V.h_2 centerVertically = V.b_2.n;
                    r.P_2 rowMeasurePolicy = r.O_2.a(r.k_2.g(f), centerVertically, composer, 54);
                    int compositeKeyHash = composer.P;
                    m0_2 currentCompositionLocalMap = composer.m();
                    V.q_2 materialized = V.a_2.d(composer, paddedModifier);
                    s0.j_2.c.getClass();
                    s0.n_2 nodeFactory = s0.i_2.b;
                    composer.U();
                    // Node setup keeps a fixed order: composer.U(), then l(nodeFactory) when
                    // composer.O is true or d0() otherwise, then the measure policy, the locals
                    // map and the key hash, and last the materialized modifier.
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    J.d_2.P(composer, s0.i_2.e, rowMeasurePolicy);
                    J.d_2.P(composer, s0.i_2.d, currentCompositionLocalMap);
                    s0.h_2 keyHashSetter = s0.i_2.f;
                    // The key hash is written only when composer.O is true or the value read from
                    // composer.G() differs from compositeKeyHash, so an unchanged hash is not set
                    // again.
                    if (composer.O || !Intrinsics.areEqual(composer.G(), Integer.valueOf(compositeKeyHash))) {
                        B.m_2.l(compositeKeyHash, composer, compositeKeyHash, keyHashSetter);
                    }
                    J.d_2.P(composer, s0.i_2.c, materialized);
                    h0.e_2 deleteIcon = a.a_2.u();
                    J.y_2 colorsLocal = ContentColors.LocalContentColor;
                    long color = ((Colors) composer.k(colorsLocal)).color;
                    // The icon and the label both read their colour from LocalContentColor through
                    // the composer, so they follow the same provided Colors value.
                    x0_2.a(deleteIcon, null, androidx.compose.foundation.layout.c_2.i(modifierCompanion, 20), color, composer, 432, 0);
                    L2.b("Delete Profile", null, ((Colors) composer.k(colorsLocal)).color, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((T2) composer.k(U2.a)).j, composer, 6, 0, 65530);
                    // Pairs with the node setup above and ends the row's content.
                    composer.p(true);
                    break;
                } else {
                    composer.L();
                    break;
                }
            // Kinds 1 and 2 differ only in the singleton content given to K0_2.g; both pass the
            // same flags, 805306368 and 510.
            case 1:
                J.p_2 composer2 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer2.x()) {
                    R.a_2 confirmContent = ProfileDialogSingletons.confirmButtonContent;
                    K0_2.g(this.content, null, false, null, null, null, confirmContent, composer2, 805306368, 510);
                    break;
                } else {
                    composer2.L();
                    break;
                }
            case 2:
                J.p_2 composer3 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer3.x()) {
                    R.a_2 dismissContent = ProfileDialogSingletons.dismissButtonContent;
                    K0_2.g(this.content, null, false, null, null, null, dismissContent, composer3, 805306368, 510);
                    break;
                } else {
                    composer3.L();
                    break;
                }
            default:
                J.p_2 composer4 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer4.x()) {
                    R.a_2 buttonContent = ProfileEditorSingletons.buttonContent;
                    K0_2.d(this.content, null, false, null, buttonContent, composer4, 196608, 30);
                    break;
                } else {
                    composer4.L();
                    break;
                }
        }
        // Every branch returns Unit, whether or not it was skipped.
        return Unit.INSTANCE;
    }
}
