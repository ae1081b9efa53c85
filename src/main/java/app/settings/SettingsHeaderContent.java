/*
 * Renders FormComposables.ProfileSection for the captured VpnManager and ProfileManager. Both
 * switch branches make the identical call, so caseIndex does not change what is shown.
 */
package app.settings;

import app.core.ProfileManager;
import app.core.VpnManager;
import app.vpn.ui.FormComposables;

import J.d_2;
import J.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SettingsHeaderContent extends Lambda implements Function2 {
    public final int caseIndex;
    public final VpnManager vpnManager;
    public final ProfileManager profileManager;

    public SettingsHeaderContent(VpnManager vpnManager, ProfileManager profileManager, int flags, int caseIndex) {
        super(2);
        this.caseIndex = caseIndex;
        this.vpnManager = vpnManager;
        this.profileManager = profileManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int caseIndex = this.caseIndex;
        p_2 composer = (p_2) composerArg;
        ((Number) changedArg).intValue();
        switch (caseIndex) {
            case 0: {
                int changed = d_2.S(73);
                FormComposables.ProfileSection(this.vpnManager, this.profileManager, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = d_2.S(73);
                FormComposables.ProfileSection(this.vpnManager, this.profileManager, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
