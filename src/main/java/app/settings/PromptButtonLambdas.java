/*
 * Provides one Function3 body per label, chosen by the kind each static singleton carries. A
 * ComposableLambdaImpl in NotificationLambdas, ProfileLambdas, SettingsLambdas or UpdateLambdas
 * wraps each singleton. Invoking one checks the composer's skip state and then passes that kind's
 * fixed string to L2.b or ProfileUi.SectionHeader. Some kinds first read AppColors from the
 * composer through LocalAppColors.key and pass its danger, accent or heading colour. The first
 * argument, scopeArg, is never read.
 */
package app.settings;

import B0.K_2;

import G.L2;
import G.T2;
import G.U2;

import J.Composer;

import K1.Function3;

import L1.Lambda;

import V.n_2;

import app.kotlin.ProfileUi;

import app.theme.AppColors;
import app.theme.LocalAppColors;

import x1.Unit;

public final class PromptButtonLambdas extends Lambda implements Function3 {
    /**
     * Every singleton passes 3 as the arity. Kind selects the case in invoke, and each of kinds 0
     * to 16 is used once here.
     */
    public static final PromptButtonLambdas allowButton = new PromptButtonLambdas(3, 0);
    public static final PromptButtonLambdas notNowButton = new PromptButtonLambdas(3, 1);
    public static final PromptButtonLambdas disconnectButton = new PromptButtonLambdas(3, 2);
    public static final PromptButtonLambdas reconnectButton = new PromptButtonLambdas(3, 3);
    public static final PromptButtonLambdas trustButton = new PromptButtonLambdas(3, 4);
    public static final PromptButtonLambdas deleteButton = new PromptButtonLambdas(3, 5);
    public static final PromptButtonLambdas cancelButton = new PromptButtonLambdas(3, 6);
    public static final PromptButtonLambdas settingsItem = new PromptButtonLambdas(3, 7);
    public static final PromptButtonLambdas profilesItem = new PromptButtonLambdas(3, 8);
    public static final PromptButtonLambdas appearanceItem = new PromptButtonLambdas(3, 9);
    public static final PromptButtonLambdas aboutItem = new PromptButtonLambdas(3, 10);
    public static final PromptButtonLambdas doneButton = new PromptButtonLambdas(3, 11);
    public static final PromptButtonLambdas resetButton = new PromptButtonLambdas(3, 12);
    public static final PromptButtonLambdas cancelDialogButton = new PromptButtonLambdas(3, 13);
    public static final PromptButtonLambdas downloadInstallButton = new PromptButtonLambdas(3, 14);
    public static final PromptButtonLambdas downloadBrowserButton = new PromptButtonLambdas(3, 15);
    public static final PromptButtonLambdas laterButton = new PromptButtonLambdas(3, 16);
    /**
     * Selects the switch case; any value above 15 reaches the default branch, which passes
     * "Later".
     */
    public final int kind;

    public PromptButtonLambdas(int size, int kind) {
        super(size);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skip check: with changed 16, 16 & 81 is 16, so a skipping composer jumps to its group
        // end and the switch does not run. With changed 17, 17 & 81 is 17, so the switch runs and
        // the label is emitted again.
        if ((changed & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0:
                L2.b("Allow", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                break;
            case 1:
                L2.b("Not now", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                break;
            case 2:
                // The danger colour is read from AppColors at call time, so kinds 2, 4, 5 and 12
                // follow whatever LocalAppColors.key provides at that point in the composition.
                L2.b("Disconnect — traffic will leave unprotected", null, ((AppColors) composer.consume(LocalAppColors.key)).danger, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                break;
            case 3:
                L2.b("Reconnect", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                break;
            case 4:
                L2.b("Trust New Identity", null, ((AppColors) composer.consume(LocalAppColors.key)).danger, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                break;
            case 5:
                L2.b("Delete Profile", null, ((AppColors) composer.consume(LocalAppColors.key)).danger, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                break;
            case 6:
                // Same string as kind 13; the two kinds stay separate, so ProfileLambdas and
                // SettingsLambdas each wrap their own instance.
                L2.b("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                break;
            case 7:
                // Unlike the other L2.b cases, this one also passes a style, taken from field d of
                // the T2 consumed for U2.a, and a modifier from b_2.h, with changed 54 instead of
                // 6.
                K_2 style = ((T2) composer.consume(U2.a)).d;
                long headingColor = ((AppColors) composer.consume(LocalAppColors.key)).heading;
                L2.b("Settings", androidx.compose.foundation.layout.b_2.h(n_2.a, 8, 16), headingColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 54, 0, 65528);
                break;
            case 8:
                // Kinds 8 to 10 go through ProfileUi.SectionHeader instead of L2.b, each with
                // changed 6.
                ProfileUi.SectionHeader("Profiles", composer, 6);
                break;
            case 9:
                ProfileUi.SectionHeader("Appearance", composer, 6);
                break;
            case 10:
                ProfileUi.SectionHeader("About", composer, 6);
                break;
            case 11:
                L2.b("Done", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                break;
            case 12:
                L2.b("Reset", null, ((AppColors) composer.consume(LocalAppColors.key)).danger, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                break;
            case 13:
                L2.b("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                break;
            case 14:
                // Kinds 14 and 15 take the accent colour rather than danger.
                L2.b("Download & install", null, ((AppColors) composer.consume(LocalAppColors.key)).accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                break;
            case 15:
                L2.b("Download in browser instead", null, ((AppColors) composer.consume(LocalAppColors.key)).accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066);
                break;
            default:
                L2.b("Later", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                break;
        }
        return Unit.INSTANCE;
    }
}
