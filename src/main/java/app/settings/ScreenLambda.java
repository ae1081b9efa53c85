/*
 * Two-argument callback that re-invokes a composable with the stored onDismiss callback. Kind 0
 * calls VpnComposables.NoProfileCard, and every other kind calls app.kotlin.D.k. The second
 * argument is cast to Number but its value is not used. Instead, the stored changedBits with bit 1
 * set are passed through J.d_2.S to form the last argument.
 */
package app.settings;

import app.vpn.ui.VpnComposables;

public final class ScreenLambda extends L1.k_2 implements K1.e_2 {
    public final int kind;
    public final K1.a_2 onDismiss;
    public final int changedBits;

    public ScreenLambda(int changedBits, int kind, K1.a_2 onDismiss) {
        super(2);
        this.kind = kind;
        this.onDismiss = onDismiss;
        this.changedBits = changedBits;
    }

    @Override
    public final Object h(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    J.p_2 composer = (J.p_2) o;
                    ((Number) o1).intValue();
                    // Or-ing with 1 sets the lowest bit, so stored bits 6 become 7 and bits 7 stay
                    // 7.
                    int changed = J.d_2.S(this.changedBits | 1);
                    VpnComposables.NoProfileCard(this.onDismiss, composer, changed);
                    return x1.l_2.a;
                }
            default:
                {
                    J.p_2 composer = (J.p_2) o;
                    ((Number) o1).intValue();
                    int changed = J.d_2.S(this.changedBits | 1);
                    app.kotlin.D.k(this.onDismiss, composer, changed);
                    return x1.l_2.a;
                }
        }
    }
}
