/*
 * Routes one stored string into one of four composables by kind: VpnComposables.ErrorBanner,
 * ProfileUi.SectionHeader, VpnComposables.SectionTitle, or ProfileUi.SectionHeaderSmall for kind 3
 * and any higher value.
 */
package app.settings;

import J.Composer;
import J.d_2;

import K1.Function2;

import L1.Lambda;

import app.kotlin.ProfileUi;

import app.vpn.ui.VpnComposables;

import x1.Unit;

public final class TextLambda extends Lambda implements Function2 {
    public final int kind;
    public final String text;
    public final int flags;

    /**
     * Parameter order is flags, kind, text, unlike the field order. Swapping flags and kind still
     * compiles because both are int.
     */
    public TextLambda(int flags, int kind, String text) {
        super(2);
        this.kind = kind;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (i) {
            case 0:
                // The lowest bit is always set on the stored flags passed to updateChangedFlags.
                // The caller's changed value is not used.
                int changed = d_2.updateChangedFlags(this.flags | 1);
                VpnComposables.ErrorBanner(this.text, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = d_2.updateChangedFlags(this.flags | 1);
                ProfileUi.SectionHeader(this.text, composer, changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = d_2.updateChangedFlags(this.flags | 1);
                VpnComposables.SectionTitle(this.text, composer, changed3);
                return Unit.INSTANCE;
            default:
                int changed4 = d_2.updateChangedFlags(this.flags | 1);
                ProfileUi.SectionHeaderSmall(this.text, composer, changed4);
                return Unit.INSTANCE;
        }
    }
}
