/*
 * Fills a LazyColumn scope with the settings screen's items in a fixed order: shared items held in
 * SettingsLambdas, interleaved with items built from the captured state holders. Each s.f_2.a call
 * appends one item, so reordering these calls reorders the list. The state holders are only passed
 * on to item lambdas and are not read here. PrivacySettingsScreen builds this with all eleven
 * values.
 */
package app.settings;

import J.b0_2;

import Z1.d_2;

import android.content.pm.PackageInfo;

import app.common.ActionContentLambda;
import app.core.AppearanceSettings;
import app.tabs.TabContentLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacySettingsList extends Lambda implements Function1 {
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

    public PrivacySettingsList(Function0 onBack, b0_2 dialogState, b0_2 nameState, b0_2 emailState, b0_2 domainState, AppearanceSettings appearanceSettings, b0_2 pinState, d_2 resources, b0_2 lockState, PackageInfo packageInfo, b0_2 deleteState) {
        super(1);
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
    public final Object invoke(Object scopeArg) {
        s.f_2 scope = (s.f_2) scopeArg;
        Intrinsics.checkNotNullParameter(scope, "$this$LazyColumn");
        s.f_2.a(scope, SettingsLambdas.settingsContent);
        s.f_2.a(scope, SettingsLambdas.profilesContent);
        Function0 onBack = this.onBack;
        b0_2 dialogState = this.dialogState;
        // The action item gets onBack and dialogState through an ActionContentLambda with selector
        // 5, wrapped in R.a_2 under its own integer key.
        s.f_2.a(scope, new R.a_2(-307518628, true, new ActionContentLambda(onBack, 5, dialogState)));
        s.f_2.a(scope, SettingsLambdas.appearanceContent);
        b0_2 domainState = this.domainState;
        b0_2 nameState = this.nameState;
        b0_2 emailState = this.emailState;
        // Selector 1 makes this TabContentLambda take the name, email and domain states together
        // with appearanceSettings. Selector 2 below takes the pin state, resources, lock state and
        // package info instead.
        TabContentLambda tabContentLambda = new TabContentLambda(nameState, emailState, domainState, appearanceSettings, 1);
        s.f_2.a(scope, new R.a_2(673232154, true, tabContentLambda));
        s.f_2.a(scope, SettingsLambdas.aboutContent);
        d_2 resources = this.resources;
        b0_2 lockState = this.lockState;
        PackageInfo packageInfo = this.packageInfo;
        b0_2 pinState = this.pinState;
        TabContentLambda tabContentLambda2 = new TabContentLambda(pinState, resources, lockState, packageInfo, 2);
        s.f_2.a(scope, new R.a_2(-1431695998, true, tabContentLambda2));
        b0_2 deleteState = this.deleteState;
        // The last item is the case 0 body of PrivacySettingsContent: the profile card and the
        // delete warning, both driven by deleteState.
        PrivacySettingsContent privacySettingsContent = new PrivacySettingsContent(deleteState, 0);
        s.f_2.a(scope, new R.a_2(-983876103, true, privacySettingsContent));
        return Unit.INSTANCE;
    }
}
