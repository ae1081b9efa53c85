/*
 * Draws parts of the update and profile dialogs as two-argument callbacks; kind is fixed by which
 * of the four constructors ran. Kind 0 draws the confirm button, whose handler is a
 * DialogActionLambda. Kind 1 draws the optional secondary button and the dismiss button. Kind 2
 * draws the update body with version, notes, progress, permission hint and failure text. Kind 3
 * forwards to VpnComposables.ProfileItem. The five Object fields hold different values in each
 * kind, and h casts them back accordingly. Kinds 0 to 2 skip drawing when the argument bits masked
 * with 11 equal 2 and composer.x() is true.
 */
package app.settings;

import B.g0;

import B0.K_2;

import G.K0_2;
import G.L2;
import G.T2;
import G.U2;
import G.a2;
import G.f1_2;
import G.h1_2;

import J.V0_2;
import J.b0_2;
import J.e0_2;
import J.m0_2;

import android.content.Context;

import app.core.UpdateInfo;
import app.core.VpnManager;
import app.profile.SessionInfo;
import app.vpn.ui.AppTypography;
import app.vpn.ui.VpnComposables;

public final class UpdateDialogLambda extends L1.k_2 implements K1.e_2 {
    public final int kind;
    /**
     * All five fields are typed Object because each kind stores different values in them, as set
     * by the constructors.
     */
    public final Object downloadState;
    public final Object installState;
    public final Object errorState;
    public final Object updateInfo;
    public final Object scope;

    /**
     * Kind 0: the download and install states, the manager, the launcher and the error state later
     * become the arguments of a DialogActionLambda of kind 1.
     */
    public UpdateDialogLambda(b0_2 downloadState, b0_2 installState, VpnManager vpnManager, c.e_2 launcher, b0_2 errorState) {
        super(2);
        this.kind = 0;
        this.downloadState = downloadState;
        this.installState = installState;
        this.updateInfo = vpnManager;
        this.scope = launcher;
        this.errorState = errorState;
    }

    /**
     * Kind 1: onDismiss is kept in errorState, the message holder in installState and the context
     * in updateInfo, while downloadingState decides whether any button is drawn.
     */
    public UpdateDialogLambda(K1.a_2 onDismiss, b0_2 downloadingState, b0_2 messageState, Context context, UpdateInfo info) {
        super(2);
        this.kind = 1;
        this.errorState = onDismiss;
        this.downloadState = downloadingState;
        this.installState = messageState;
        this.updateInfo = context;
        this.scope = info;
    }

    /**
     * Kind 3: the profile, handler, both callbacks and extra are forwarded to ProfileItem in this
     * order.
     */
    public UpdateDialogLambda(SessionInfo profile, h1_2 handler, K1.a_2 onClick, K1.a_2 onSecondaryClick, g0 extra, int flags) {
        super(2);
        this.kind = 3;
        this.downloadState = profile;
        this.installState = handler;
        this.errorState = onClick;
        this.updateInfo = onSecondaryClick;
        this.scope = extra;
    }

    /**
     * Kind 2: info supplies the text lines, progress drives the bar and percentage, and the three
     * holders control the downloading, permission-hint and failure lines.
     */
    public UpdateDialogLambda(UpdateInfo info, e0_2 progress, b0_2 downloadingState, b0_2 needsPermissionState, b0_2 failureState) {
        super(2);
        this.kind = 2;
        this.updateInfo = info;
        this.scope = progress;
        this.downloadState = downloadingState;
        this.installState = needsPermissionState;
        this.errorState = failureState;
    }

    @Override
    public final Object h(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    J.p_2 composer = (J.p_2) o;
                    // Bits masked with 11 equal 2 for inputs such as 2 or 6; together with
                    // composer.x() true, this leads to composer.L() and nothing is drawn. An input
                    // of 3 masks to 3 and always draws.
                    if ((((Number) o1).intValue() & 11) == 2 && composer.x()) {
                        composer.L();
                    } else {
                        b0_2 downloadState = (b0_2) this.downloadState;
                        c.e_2 launcher = (c.e_2) this.scope;
                        b0_2 errorState = (b0_2) this.errorState;
                        b0_2 installState = (b0_2) this.installState;
                        VpnManager vpnManager = (VpnManager) this.updateInfo;
                        // The handler is built from the captured holders each time this runs, and
                        // ConfirmButtonLabels.confirmLabel supplies the button content.
                        K0_2.g(new DialogActionLambda(downloadState, installState, vpnManager, launcher, errorState, 1), null, false, null, null, null, ConfirmButtonLabels.confirmLabel, composer, 805306368, 510);
                    }
                    return x1.l_2.a;
                }
            case 1:
                {
                    J.p_2 composer = (J.p_2) o;
                    if ((((Number) o1).intValue() & 11) == 2 && composer.x()) {
                        composer.L();
                    } else if (!((Boolean) ((b0_2) this.downloadState).getValue()).booleanValue()) {
                        composer.R(1994090927);
                        // The secondary button appears only when the message holder is non-null;
                        // its handler is built from the context, info and onDismiss.
                        if (((b0_2) this.installState).getValue() != null) {
                            Context context = (Context) this.updateInfo;
                            UpdateInfo info = (UpdateInfo) this.scope;
                            K1.a_2 onDismiss = (K1.a_2) this.errorState;
                            K0_2.g(new f1_2(context, info, onDismiss, 10), null, false, null, null, null, UpdateButtonLabels.secondaryLabel, composer, 805306368, 510);
                        }
                        composer.p(false);
                        R.a_2 dismissLabel = UpdateButtonLabels.dismissLabel;
                        // The dismiss button calls onDismiss directly and is drawn whenever no
                        // download is running.
                        K0_2.g((K1.a_2) this.errorState, null, false, null, null, null, dismissLabel, composer, 805306368, 510);
                    }
                    return x1.l_2.a;
                }
            case 2:
                {
                    J.p_2 composer = (J.p_2) o;
                    if ((((Number) o1).intValue() & 11) == 2 && composer.x()) {
                        composer.L();
                    } else {
                        // Children are spaced 8 apart. The column setup that follows uses the same
                        // composer sequence as the main screen content.
                        r.h_2 spacing = r.k_2.g(8);
                        V.n_2 modifier = V.n_2.a;
                        r.t_2 columnPolicy = r.r_2.a(spacing, V.b_2.p, composer, 6);
                        int compositeKey = composer.P;
                        m0_2 locals = composer.m();
                        V.q_2 materialized = V.a_2.d(composer, modifier);
                        s0.j_2.c.getClass();
                        s0.n_2 factory = s0.i_2.b;
                        composer.U();
                        if (composer.O) {
                            composer.l(factory);
                        } else {
                            composer.d0();
                        }
                        J.d_2.P(composer, s0.i_2.e, columnPolicy);
                        J.d_2.P(composer, s0.i_2.d, locals);
                        s0.h_2 setKeyHash = s0.i_2.f;
                        // The key entry is rewritten only when composer.O is true or the value
                        // from composer.G() differs from compositeKey.
                        if (composer.O || !L1.j_2.a(composer.G(), Integer.valueOf(compositeKey))) {
                            B.m_2.l(compositeKey, composer, compositeKey, setKeyHash);
                        }
                        J.d_2.P(composer, s0.i_2.c, materialized);
                        V0_2 typography = U2.a;
                        K_2 titleStyle = ((T2) composer.k(typography)).k;
                        // The heading uses the accent color and the k style of the theme
                        // typography, while the lines below use the muted color.
                        L2.b("A new version of ExampleGuard is ready to download.", null, VpnComposables.accentColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65530);
                        UpdateInfo info = (UpdateInfo) this.updateInfo;
                        // For versionName N and versionCode C, the line reads "Version N (C)".
                        StringBuilder stringBuilder = new StringBuilder("Version ");
                        stringBuilder.append(info.versionName);
                        stringBuilder.append(" (");
                        stringBuilder.append(info.versionCode);
                        stringBuilder.append(')');
                        String versionText = stringBuilder.toString();
                        K_2 captionStyle = AppTypography.captionStyle(composer);
                        L2.b(versionText, null, VpnComposables.mutedColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530);
                        composer.R(1973322435);
                        String releaseNotes = info.releaseNotes;
                        // Release notes are drawn only when they are non-null and T1.i_2.d0
                        // returns false for them.
                        if (releaseNotes != null && !T1.i_2.d0(releaseNotes)) {
                            K_2 notesStyle = ((T2) composer.k(typography)).k;
                            long notesColor = VpnComposables.mutedColor(composer);
                            L2.b(info.releaseNotes, null, notesColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, notesStyle, composer, 0, 0, 65530);
                        }
                        composer.p(false);
                        composer.R(1973322708);
                        // The progress bar and percentage line appear only while the downloading
                        // flag holds true.
                        if (((Boolean) ((b0_2) this.downloadState).getValue()).booleanValue()) {
                            composer.R(-1634567974);
                            e0_2 progress = (e0_2) this.scope;
                            boolean changed = composer.f(progress);
                            Object remembered = composer.G();
                            // A new provider is built only when composer.f reports that progress
                            // changed or the remembered value is J.l_2.a. It is then stored with
                            // composer.a0; otherwise the remembered provider is reused.
                            if (changed || remembered == J.l_2.a) {
                                remembered = new app.view.I_2(3, progress);
                                composer.a0(remembered);
                            }
                            K1.a_2 progressProvider = (K1.a_2) remembered;
                            composer.p(false);
                            a2.b(progressProvider, androidx.compose.foundation.layout.c_2.a, 0L, 0L, 0, 0.0f, null, composer, 48);
                            StringBuilder progressBuilder = new StringBuilder("Downloading… ");
                            // progress.g() is multiplied by 100 and truncated, so 0.427 shows
                            // "Downloading… 42%" and 1.0 shows 100%.
                            progressBuilder.append((int) (progress.g() * 100));
                            progressBuilder.append('%');
                            String progressText = progressBuilder.toString();
                            K_2 progressStyle = AppTypography.captionStyle(composer);
                            long progressColor = VpnComposables.mutedColor(composer);
                            L2.b(progressText, null, progressColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, progressStyle, composer, 0, 0, 65530);
                        }
                        composer.p(false);
                        composer.R(1973323165);
                        // The hint shows while the needs-permission flag is true;
                        // InstallPermissionLambda kind 1 sets that flag when the install
                        // permission is missing.
                        if (((Boolean) ((b0_2) this.installState).getValue()).booleanValue()) {
                            K_2 hintStyle = ((T2) composer.k(typography)).k;
                            long hintColor = VpnComposables.mutedColor(composer);
                            L2.b("Allow installs from ExampleGuard in the system settings that just opened, then tap Download & install again.", null, hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65530);
                        }
                        composer.p(false);
                        String failure = (String) ((b0_2) this.errorState).getValue();
                        composer.R(1994089331);
                        // A non-null failure is prefixed, so "timeout" becomes "Download failed:
                        // timeout"; null draws nothing.
                        if (failure != null) {
                            StringBuilder failureBuilder = new StringBuilder("Download failed: ");
                            failureBuilder.append(failure);
                            String failureText = failureBuilder.toString();
                            K_2 failureStyle = ((T2) composer.k(typography)).k;
                            L2.b(failureText, null, VpnComposables.mutedColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, failureStyle, composer, 0, 0, 65530);
                        }
                        composer.p(false);
                        // composer.p(true) pairs with the composer.U() call that opened the
                        // column.
                        composer.p(true);
                    }
                    return x1.l_2.a;
                }
            default:
                {
                    J.p_2 composer = (J.p_2) o;
                    ((Number) o1).intValue();
                    // The argument bits are ignored and the fixed value 9 goes through J.d_2.S,
                    // unlike the other callbacks, which pass stored changedBits.
                    int changed = J.d_2.S(9);
                    VpnComposables.ProfileItem((SessionInfo) this.downloadState, (h1_2) this.installState, (K1.a_2) this.errorState, (K1.a_2) this.updateInfo, (g0) this.scope, composer, changed);
                    return x1.l_2.a;
                }
        }
    }
}
