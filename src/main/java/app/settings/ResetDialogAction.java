/*
 * Applies a stored AppearanceSettings through DialogAction.setAppearance and then sets the
 * dialogOpen holder to false. Both switch branches do the same, so the kind value has no effect on
 * behaviour.
 */
package app.settings;

import J.MutableState;

import K1.Function0;

import L1.Lambda;

import app.core.AppearanceSettings;
import app.core.DialogAction;

import x1.Unit;

public final class ResetDialogAction extends Lambda implements Function0 {
    public final int kind;
    public final DialogAction viewModel;
    public final AppearanceSettings profile;
    public final MutableState dialogOpen;

    public ResetDialogAction(DialogAction viewModel, AppearanceSettings profile, MutableState dialogOpen, int kind) {
        super(0);
        this.kind = kind;
        this.viewModel = viewModel;
        this.profile = profile;
        this.dialogOpen = dialogOpen;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Apply first, then close: the flag goes false only after setAppearance returns,
                // so an exception there leaves dialogOpen as it was.
                this.viewModel.setAppearance(this.profile);
                this.dialogOpen.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.viewModel.setAppearance(this.profile);
                this.dialogOpen.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
