/*
 * Each time it composes without skipping, it builds a new InstallPermissionLambda from all eight
 * stored values. It hands that action, with an enabled flag and the
 * UpdateLambdas.downloadInstallContent label, to K0_2.g. The downloading state is shared: it sets
 * the enabled flag here and is also passed into the click action. If that action writes it, the
 * button's enabled state follows on later compositions.
 */
package app.settings;

import G.K0_2;

import J.Composer;
import J.MutableState;
import J.e0_2;

import K1.Function0;
import K1.Function2;

import L1.Lambda;

import Z1.d_2;

import android.content.Context;

import app.core.ProfileDialogData;

import x1.Unit;

/** Composes the "Download & install" text button; it is disabled while downloading holds true. */
public final class ThemeSheetHost extends Lambda implements Function2 {
    /**
     * Read during composition, so the enabled flag reflects its value at that moment.
     */
    public final MutableState downloading;
    public final Context context;
    public final d_2 coroutineScope;
    public final MutableState needsPermission;
    public final MutableState failure;
    public final ProfileDialogData updateInfo;
    public final Function0 onDone;
    public final e0_2 progress;

    /**
     * Parameter order differs from field order: the first three states become downloading,
     * needsPermission and failure, in that order.
     */
    public ThemeSheetHost(MutableState downloadingState, MutableState needsPermissionState, MutableState failureState, e0_2 progress, Function0 onDone, d_2 coroutineScope, Context context, ProfileDialogData updateInfo) {
        super(2);
        this.downloading = downloadingState;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.needsPermission = needsPermissionState;
        this.failure = failureState;
        this.updateInfo = updateInfo;
        this.onDone = onDone;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skip check: changed 2 gives 2 & 11 = 2, so a skipping composer jumps to its group end.
        // Changed 3 gives 3, which rebuilds the click action.
        if ((((Number) changedArg).intValue() & 11) != 2 || !composer.getSkipping()) {
            Function0 onClick = new InstallPermissionLambda(this.needsPermission, this.failure, this.downloading, this.progress, this.onDone, this.coroutineScope, this.context, this.updateInfo);
            // Enabled flag, which is false whenever downloading holds true.
            boolean enabled = !((Boolean) this.downloading.getValue()).booleanValue();
            K0_2.g(onClick, null, enabled, null, null, null, UpdateLambdas.downloadInstallContent, composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
