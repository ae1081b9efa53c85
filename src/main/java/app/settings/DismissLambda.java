/*
 * Runs one action on the shared VpnManager, chosen by kind. Kind 0 calls disconnect. Kind 1 and
 * every other kind pass null to pendingPrompt.i. Each path returns x1.l_2.a.
 */
package app.settings;

import app.core.VpnManager;

public final class DismissLambda extends L1.k_2 implements K1.a_2 {
    public final int kind;
    public final VpnManager vpnManager;

    public DismissLambda(VpnManager vpnManager, int kind) {
        super(0);
        this.kind = kind;
        this.vpnManager = vpnManager;
    }

    @Override
    public final Object e() {
        switch (this.kind) {
            case 0:
                this.vpnManager.disconnect();
                return x1.l_2.a;
            case 1:
                this.vpnManager.pendingPrompt.i(null);
                return x1.l_2.a;
            default:
                this.vpnManager.pendingPrompt.i(null);
                return x1.l_2.a;
        }
    }
}
