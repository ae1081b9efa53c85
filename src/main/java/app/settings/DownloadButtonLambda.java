package app.settings;

import J.b0_2;

import android.content.Context;

import app.core.ConnectionStatus;
import app.core.ProfileSettings;
import app.core.VpnManager;
import app.profile.SessionInfo;
import app.vpn.ui.VpnComposables;

/**
 * Connect-button handler. onInstall holds the VpnManager and kind holds the ProfileSettings; each
 * field is read by its type, not its name.
 */
public final class DownloadButtonLambda extends L1.k_2 implements K1.a_2 {
    public final VpnManager onInstall;
    public final b0_2 onDismiss;
    public final b0_2 updateInfo;
    public final Context context;
    public final ProfileSettings kind;
    public final c.e_2 scope;
    public final b0_2 downloadState;
    public final b0_2 installState;
    public final b0_2 errorState;
    public final b0_2 status;

    public DownloadButtonLambda(VpnManager vpnManager, b0_2 reconnectState, b0_2 profileState, Context context, ProfileSettings profileSettings, c.e_2 launcher, b0_2 firstState, b0_2 secondState, b0_2 thirdState, b0_2 statusState) {
        super(0);
        this.onInstall = vpnManager;
        this.onDismiss = reconnectState;
        this.updateInfo = profileState;
        this.context = context;
        this.kind = profileSettings;
        this.scope = launcher;
        this.downloadState = firstState;
        this.installState = secondState;
        this.errorState = thirdState;
        this.status = statusState;
    }

    @Override
    public final Object e() {
        // When the reconnect flag is set, the status is not checked and a connection starts
        // straight away.
        if (((Boolean) this.onDismiss.getValue()).booleanValue()) {
            SessionInfo profile = (SessionInfo) this.updateInfo.getValue();
            // On both start paths, a null profile makes the click a no-op.
            if (profile != null) {
                b0_2 thirdState = this.errorState;
                VpnComposables.startConnection(this.context, this.kind, this.onInstall, this.scope, this.downloadState, this.installState, thirdState, profile);
            }
        } else {
            // Statuses 1 and 2 stop the connection, 0 and 4 start it, the rest do nothing
            int ordinal = ((ConnectionStatus) this.status.getValue()).ordinal();
            // These checks depend on the declaration order of ConnectionStatus; reordering its
            // constants changes what this button does.
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                    this.onInstall.disconnect();
                    return x1.l_2.a;
                }
                if (ordinal != 4) {
                    return x1.l_2.a;
                }
            }
            SessionInfo selectedProfile = (SessionInfo) this.updateInfo.getValue();
            if (selectedProfile != null) {
                b0_2 thirdState = this.errorState;
                VpnComposables.startConnection(this.context, this.kind, this.onInstall, this.scope, this.downloadState, this.installState, thirdState, selectedProfile);
            }
        }
        return x1.l_2.a;
    }
}
