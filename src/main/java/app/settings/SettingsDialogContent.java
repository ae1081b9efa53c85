/*
 * Forwards a ProfileDialogData and a callback to VpnComposables.ProfileDialog when invoked with a
 * Composer; both kinds take the same path.
 */
package app.settings;

import J.Composer;
import J.d_2;

import K1.Function0;
import K1.Function2;

import L1.Lambda;

import app.core.ProfileDialogData;

import app.vpn.ui.VpnComposables;

import x1.Unit;

public final class SettingsDialogContent extends Lambda implements Function2 {
    public final int kind;
    public final ProfileDialogData store;
    public final Function0 callback;

    public SettingsDialogContent(ProfileDialogData store, Function0 callback, int size, int kind) {
        // The size parameter is ignored and 2 is always passed, matching Function2.
        super(2);
        this.kind = kind;
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (i) {
            case 0:
                int changed = d_2.updateChangedFlags(1);
                VpnComposables.ProfileDialog(this.store, this.callback, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = d_2.updateChangedFlags(1);
                VpnComposables.ProfileDialog(this.store, this.callback, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
