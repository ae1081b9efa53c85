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

/** Composes the "Download & install" text button; it is disabled while darkMode holds true. */
public final class ThemeSheetHost extends Lambda implements Function2 {
    public final MutableState darkMode;
    public final Context context;
    public final d_2 sheetState;
    public final MutableState showDialog;
    public final MutableState showSheet;
    public final ProfileDialogData actions;
    public final Function0 onDismiss;
    public final e0_2 settings;

    /**
     * Parameter order differs from field order: the first three states become darkMode, showDialog
     * and showSheet, in that order.
     */
    public ThemeSheetHost(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, e0_2 inputProvider, Function0 function0, d_2 sheetState, Context context, ProfileDialogData actions) {
        super(2);
        this.darkMode = mutableState;
        this.context = context;
        this.sheetState = sheetState;
        this.showDialog = mutableState2;
        this.showSheet = mutableState3;
        this.actions = actions;
        this.onDismiss = function0;
        this.settings = inputProvider;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Composes unless the changed flags masked with 11 equal 2 and the composer permits
        // skipping. In that case the previous output is kept.
        if ((((Number) changedArg).intValue() & 11) != 2 || !composer.getSkipping()) {
            // A new InstallPermissionLambda is built on every composition and captures all eight
            // fields.
            Function0 function0 = new InstallPermissionLambda(this.showDialog, this.showSheet, this.darkMode, this.settings, this.onDismiss, this.sheetState, this.context, this.actions);
            // Enabled flag, which is false whenever darkMode holds true.
            boolean z = !((Boolean) this.darkMode.getValue()).booleanValue();
            K0_2.g(function0, null, z, null, null, null, UpdateLambdas.downloadInstallContent, composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
