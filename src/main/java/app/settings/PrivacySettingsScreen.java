/*
 * Builds the privacy settings body from incoming padding. It turns the padding into a modifier,
 * builds a K_2 from 16, 8, 16, 8, and hands a PrivacySettingsList over all eleven captured values
 * to VpnComposables.ScrollableContainer. The fields are only forwarded, and no state value is read
 * here.
 */
package app.settings;

import J.b0_2;
import J.p_2;

import Z1.d_2;

import android.content.pm.PackageInfo;

import r.K_2;

import app.core.AppearanceSettings;
import app.vpn.ui.VpnComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacySettingsScreen extends Lambda implements Function3 {
    public final Function0 onBack;
    public final b0_2 dialogState;
    public final b0_2 nameState;
    public final b0_2 emailState;
    public final b0_2 domainState;
    public final AppearanceSettings appearanceSettings;
    public final b0_2 pinState;
    public final d_2 resources;
    public final b0_2 lockState;
    public final PackageInfo packageInfo;
    public final b0_2 deleteState;

    public PrivacySettingsScreen(Function0 onBack, b0_2 dialogState, b0_2 nameState, b0_2 emailState, b0_2 domainState, AppearanceSettings appearanceSettings, b0_2 pinState, d_2 resources, b0_2 lockState, PackageInfo packageInfo, b0_2 deleteState) {
        super(3);
        this.onBack = onBack;
        this.dialogState = dialogState;
        this.nameState = nameState;
        this.emailState = emailState;
        this.domainState = domainState;
        this.appearanceSettings = appearanceSettings;
        this.pinState = pinState;
        this.resources = resources;
        this.lockState = lockState;
        this.packageInfo = packageInfo;
        this.deleteState = deleteState;
    }

    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        r.J_2 padding = (r.J_2) paddingArg;
        p_2 composer = (p_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(padding, "padding");
        // When changed has no bits in mask 14, the padding's own status is added: 4 if
        // composer.f(padding) is true, otherwise 2. The body is skipped only if the result masked
        // by 91 equals 18 and composer.x() is true. For example, changed 16 with unchanged padding
        // gives 16 | 2 = 18 and may skip, while changed padding gives 16 | 4 = 20 and always runs.
        if ((((changed & 14) == 0 ? changed | (composer.f(padding) ? 4 : 2) : changed) & 91) == 18 && composer.x()) {
            composer.L();
        } else {
            V.q_2 paddingValues = androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.b, padding);
            float sidePadding = 16;
            K_2 horizontal = new K_2(sidePadding, 8, sidePadding, 8);
            d_2 resources = this.resources;
            PackageInfo packageInfo = this.packageInfo;
            b0_2 deleteState = this.deleteState;
            Function0 onBack = this.onBack;
            b0_2 dialogState = this.dialogState;
            b0_2 nameState = this.nameState;
            b0_2 emailState = this.emailState;
            b0_2 domainState = this.domainState;
            AppearanceSettings appearanceSettings = this.appearanceSettings;
            b0_2 pinState = this.pinState;
            b0_2 lockState = this.lockState;
            // A new PrivacySettingsList is built on each run that is not skipped, carrying the
            // same state holders and settings objects.
            VpnComposables.ScrollableContainer(paddingValues, null, horizontal, null, null, null, false, new PrivacySettingsList(onBack, dialogState, nameState, emailState, domainState, appearanceSettings, pinState, resources, lockState, packageInfo, deleteState), composer, 384, 250);
        }
        return Unit.INSTANCE;
    }
}
