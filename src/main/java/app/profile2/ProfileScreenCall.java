/*
 * Callback with two arguments that forwards its stored title, enabled flag, click handler and
 * subtitle to VpnComposables.SwitchRow along with the composer it receives.
 */
package app.profile2;

import app.vpn.ui.VpnComposables;

public final class ProfileScreenCall extends L1.k_2 implements K1.e_2 {
    public final String title;
    public final boolean enabled;
    public final K1.c_2 onClick;
    public final String subtitle;
    public final int changedBits;
    public final int defaultBits;

    public ProfileScreenCall(String title, boolean enabled, K1.c_2 onClick, String subtitle, int changedBits, int defaultBits) {
        super(2);
        this.title = title;
        this.enabled = enabled;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        J.p_2 composer = (J.p_2) composerArg;
        ((Number) changedArg).intValue();
        // SwitchRow receives J.d_2.S of changedBits with bit 1 forced on, for example 6 | 1 = 7,
        // while defaultBits is passed unchanged. The incoming change flags are converted but not
        // passed on.
        VpnComposables.SwitchRow(this.title, this.enabled, this.onClick, this.subtitle, composer, J.d_2.S(this.changedBits | 1), this.defaultBits);
        return x1.l_2.a;
    }
}
