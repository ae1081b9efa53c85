/*
 * Serves two callbacks, chosen by the constructor that was used. The constructor taking
 * ProfileSettings sets kind 0, which starts a connection for the selected profile. The one taking
 * an UpdateInfo sets kind 1, which clears the permission flag and the error. It then either opens
 * the system screen that allows installing unknown apps for this package, or launches a
 * DownloadUpdateLambda through U1.x_2.q on the captured scope. Both constructors reuse the same
 * fields for different values, so what each field holds depends on kind.
 */
package app.settings;

import J.b0_2;
import J.e0_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.ProfileSettings;
import app.core.UpdateInfo;
import app.core.VpnManager;
import app.profile.SessionInfo;
import app.vpn.ui.VpnComposables;

public final class InstallPermissionLambda extends L1.k_2 implements K1.a_2 {
    /**
     * Set to 1 by the UpdateInfo constructor and to 0 by the ProfileSettings constructor; e casts
     * the shared fields according to it.
     */
    public final int kind;
    public final Context context;
    /**
     * Holds the coroutine scope in kind 1 and the third state holder in kind 0.
     */
    public final Object onInstall;
    /**
     * Holds the needs-permission flag in kind 1 and the selected profile holder in kind 0.
     */
    public final b0_2 canInstallState;
    public final b0_2 errorState;
    /**
     * Holds the UpdateInfo in kind 1 and the ProfileSettings in kind 0.
     */
    public final Object scope;
    /**
     * Holds the completion callback in kind 1 and the VpnManager in kind 0.
     */
    public final Object updateInfo;
    /**
     * Holds the downloading flag in kind 1 and the second state holder in kind 0.
     */
    public final b0_2 permissionState;
    /**
     * Holds the progress value in kind 1 and the launcher in kind 0.
     */
    public final Object onDismiss;

    public InstallPermissionLambda(b0_2 needsPermissionState, b0_2 failureState, b0_2 downloadingState, e0_2 progress, K1.a_2 onDone, Z1.d_2 coroutineScope, Context context, UpdateInfo info) {
        super(0);
        this.kind = 1;
        this.context = context;
        this.onInstall = coroutineScope;
        this.canInstallState = needsPermissionState;
        this.errorState = failureState;
        this.scope = info;
        this.updateInfo = onDone;
        this.permissionState = downloadingState;
        this.onDismiss = progress;
    }

    public InstallPermissionLambda(b0_2 profileState, Context context, ProfileSettings profileSettings, VpnManager vpnManager, c.e_2 launcher, b0_2 firstState, b0_2 secondState, b0_2 thirdState) {
        super(0);
        this.kind = 0;
        this.canInstallState = profileState;
        this.context = context;
        this.scope = profileSettings;
        this.updateInfo = vpnManager;
        this.onDismiss = launcher;
        this.errorState = firstState;
        this.permissionState = secondState;
        this.onInstall = thirdState;
    }

    @Override
    public final Object e() {
        switch (this.kind) {
            case 0:
                {
                    SessionInfo profile = (SessionInfo) this.canInstallState.getValue();
                    if (profile != null) {
                        b0_2 permissionState = this.permissionState;
                        b0_2 thirdState = (b0_2) this.onInstall;
                        VpnComposables.startConnection(this.context, (ProfileSettings) this.scope, (VpnManager) this.updateInfo, (c.e_2) this.onDismiss, this.errorState, permissionState, thirdState, profile);
                    }
                    return x1.l_2.a;
                }
            default:
                {
                    b0_2 needsPermission = this.canInstallState;
                    // Resetting both holders before the check means a press made after the
                    // permission was granted leaves the flag false and drops any earlier failure
                    // text.
                    needsPermission.setValue(Boolean.FALSE);
                    this.errorState.setValue(null);
                    Context context = this.context;
                    L1.j_2.e(context, "context");
                    // Without the install permission, open the system screen that grants it
                    if (!context.getPackageManager().canRequestPackageInstalls()) {
                        // The flag becomes true only on the path that sends the user to the
                        // settings screen.
                        needsPermission.setValue(Boolean.TRUE);
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a context that
                        // is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        L1.j_2.d(intent, "addFlags(...)");
                        context.startActivity(intent);
                    } else {
                        b0_2 failureState = this.errorState;
                        Context appContext = this.context;
                        UpdateInfo info = (UpdateInfo) this.scope;
                        K1.a_2 onDone = (K1.a_2) this.updateInfo;
                        b0_2 downloadingState = this.permissionState;
                        e0_2 progress = (e0_2) this.onDismiss;
                        // The download receives the same failure holder that was just cleared,
                        // along with the downloading flag and the progress.
                        DownloadUpdateLambda download = new DownloadUpdateLambda(appContext, info, onDone, downloadingState, progress, failureState, null);
                        U1.x_2.q((Z1.d_2) this.onInstall, null, download, 3);
                    }
                    return x1.l_2.a;
                }
        }
    }
}
