/*
 * Two-argument callback that re-invokes one of two composables with a stored state and flag. Kind
 * 0 casts the state to ConnectionStatus and calls VpnComposables.StatusIndicator. Every other kind
 * casts it to B.b0_2 and calls x.I_2.f. The state is typed Object because the two kinds store
 * different types, so pairing a kind with the wrong value makes the cast fail.
 */
package app.settings;

import B.b0_2;

import app.core.ConnectionStatus;
import app.vpn.ui.VpnComposables;

public final class ScreenStateLambda extends L1.k_2 implements K1.e_2 {
    public final int kind;
    public final Object state;
    public final boolean enabled;
    public final int changedBits;

    public ScreenStateLambda(Object state, boolean enabled, int changedBits, int kind) {
        super(2);
        this.kind = kind;
        this.state = state;
        this.enabled = enabled;
        this.changedBits = changedBits;
    }

    @Override
    public final Object h(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    J.p_2 composer = (J.p_2) o;
                    ((Number) o1).intValue();
                    // Or-ing with 1 sets the lowest bit before J.d_2.S; stored bits 6 become 7.
                    int changed = J.d_2.S(this.changedBits | 1);
                    VpnComposables.StatusIndicator((ConnectionStatus) this.state, this.enabled, composer, changed);
                    return x1.l_2.a;
                }
            default:
                {
                    J.p_2 composer = (J.p_2) o;
                    ((Number) o1).intValue();
                    int changed = J.d_2.S(this.changedBits | 1);
                    x.I_2.f((b0_2) this.state, this.enabled, composer, changed);
                    return x1.l_2.a;
                }
        }
    }
}
