/*
 * Two-argument callback that calls VpnComposables.ConnectionStats with a status, a text and four
 * long values fixed at construction. The composer comes from the first argument, and the second
 * argument is ignored. The last argument is J.d_2.S applied to changedBits with bit 1 set, so the
 * call always uses the captured values and never reads a state holder.
 */
package app.settings;

import app.core.ConnectionStatus;
import app.vpn.ui.VpnComposables;

public final class StatusTextLambda extends L1.k_2 implements K1.e_2 {
    public final ConnectionStatus status;
    public final String text;
    /**
     * The four longs are forwarded to ConnectionStats in the same order the constructor received
     * them.
     */
    public final long rxBytes;
    public final long txBytes;
    public final long extraBytes;
    public final long extraTxBytes;
    public final int changedBits;

    public StatusTextLambda(ConnectionStatus connectionStatus, String text, long rxBytes, long txBytes, long extraBytes, long extraTxBytes, int changedBits) {
        super(2);
        this.status = connectionStatus;
        this.text = text;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        this.extraBytes = extraBytes;
        this.extraTxBytes = extraTxBytes;
        this.changedBits = changedBits;
    }

    @Override
    public final Object h(Object o, Object o1) {
        J.p_2 composer = (J.p_2) o;
        ((Number) o1).intValue();
        int changed = J.d_2.S(this.changedBits | 1);
        VpnComposables.ConnectionStats(this.status, this.text, this.rxBytes, this.txBytes, this.extraBytes, this.extraTxBytes, composer, changed);
        return x1.l_2.a;
    }
}
