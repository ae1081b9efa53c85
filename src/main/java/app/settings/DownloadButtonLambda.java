/*
 * Decides what a press does from the holders it captured. When reconnectState is true, it starts
 * the selected profile. Otherwise it branches on the ordinal of the ConnectionStatus in
 * statusState. Starting always goes through VpnComposables.startConnection with the context,
 * settings, launcher and three state holders. Stopping calls vpnManager.disconnect. Every holder
 * is read inside e, so a press acts on the values current at that moment.
 */
package app.settings;

import J.b0_2;

import android.content.Context;

import app.core.ConnectionStatus;
import app.core.ProfileSettings;
import app.core.VpnManager;
import app.profile.SessionInfo;
import app.vpn.ui.VpnComposables;

/**
 * Connect-button handler.
 */
public final class DownloadButtonLambda extends L1.k_2 implements K1.a_2 {
    public final VpnManager vpnManager;
    /**
     * Holds a Boolean. When it is true, the status is not consulted and a press goes straight to
     * starting the selected profile.
     */
    public final b0_2 reconnectState;
    /**
     * Holds the selected SessionInfo or null. When it is null, neither branch starts anything.
     */
    public final b0_2 profileState;
    public final Context context;
    public final ProfileSettings profileSettings;
    public final c.e_2 launcher;
    public final b0_2 downloadState;
    public final b0_2 installState;
    public final b0_2 errorState;
    public final b0_2 statusState;

    /**
     * firstState, secondState and thirdState are kept as downloadState, installState and
     * errorState, and are passed on to startConnection in that order.
     */
    public DownloadButtonLambda(VpnManager vpnManager, b0_2 reconnectState, b0_2 profileState, Context context, ProfileSettings profileSettings, c.e_2 launcher, b0_2 firstState, b0_2 secondState, b0_2 thirdState, b0_2 statusState) {
        super(0);
        this.vpnManager = vpnManager;
        this.reconnectState = reconnectState;
        this.profileState = profileState;
        this.context = context;
        this.profileSettings = profileSettings;
        this.launcher = launcher;
        this.downloadState = firstState;
        this.installState = secondState;
        this.errorState = thirdState;
        this.statusState = statusState;
    }

    @Override
    public final Object e() {
        if (((Boolean) this.reconnectState.getValue()).booleanValue()) {
            SessionInfo profile = (SessionInfo) this.profileState.getValue();
            if (profile != null) {
                VpnComposables.startConnection(this.context, this.profileSettings, this.vpnManager, this.launcher, this.downloadState, this.installState, this.errorState, profile);
            }
        } else {
            // Statuses 1 and 2 stop the connection, 0 and 4 start it, the rest do nothing
            int ordinal = ((ConnectionStatus) this.statusState.getValue()).ordinal();
            // Ordinal 0 falls through to the start code below. Ordinal 4 passes both checks and
            // also starts. Ordinal 3 returns at the second check without doing anything.
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                    this.vpnManager.disconnect();
                    return x1.l_2.a;
                }
                if (ordinal != 4) {
                    return x1.l_2.a;
                }
            }
            // The profile is read again here, so a null selection makes a start press do nothing.
            SessionInfo selectedProfile = (SessionInfo) this.profileState.getValue();
            if (selectedProfile != null) {
                VpnComposables.startConnection(this.context, this.profileSettings, this.vpnManager, this.launcher, this.downloadState, this.installState, this.errorState, selectedProfile);
            }
        }
        return x1.l_2.a;
    }
}
