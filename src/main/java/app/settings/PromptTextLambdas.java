/*
 * Supplies the Function2 bodies for seven fixed prompt texts, picked by the kind of each static
 * singleton, which the holder classes wrap in ComposableLambdaImpl objects. Each case casts the
 * first argument to Composer and applies the same skip check. Otherwise it hands its string to
 * L2.b with changed 6. The cases differ only in the string, so adding a text means a new kind, a
 * new case and a new singleton.
 */
package app.settings;

import G.L2;

import J.Composer;

import K1.Function2;

import L1.Lambda;

import x1.Unit;

public final class PromptTextLambdas extends Lambda implements Function2 {
    /**
     * Each passes 2 as the arity, matching the two arguments invoke takes.
     */
    public static final PromptTextLambdas allowNotificationsTitle = new PromptTextLambdas(2, 0);
    public static final PromptTextLambdas notificationsExplanation = new PromptTextLambdas(2, 1);
    public static final PromptTextLambdas serverIdentityTitle = new PromptTextLambdas(2, 2);
    public static final PromptTextLambdas resetWarning = new PromptTextLambdas(2, 3);
    public static final PromptTextLambdas themeTitle = new PromptTextLambdas(2, 4);
    public static final PromptTextLambdas resetDataTitle = new PromptTextLambdas(2, 5);
    public static final PromptTextLambdas updateAvailableTitle = new PromptTextLambdas(2, 6);
    /**
     * Values 0 to 5 have their own case; 6 and anything above reach the default, which passes
     * "Update available".
     */
    public final int kind;

    public PromptTextLambdas(int size, int kind) {
        super(size);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Skip check: with changed 2, 2 & 11 is 2, so a skipping composer goes to its
                // group end. With changed 3 the masked value is 3 and L2.b is called again, as it
                // is whenever the composer is not skipping.
                if ((((Number) changed).intValue() & 11) != 2 || !composer.getSkipping()) {
                    L2.b("Allow notifications?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) != 2 || !composer2.getSkipping()) {
                    // The longest text is passed whole as one argument, with the same changed
                    // value 6 as the other cases.
                    L2.b("So rVPN can tell you when it's blocking traffic. The VPN works either way; without notifications a blocked connection is only shown inside the app.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) != 2 || !composer3.getSkipping()) {
                    L2.b("Server identity changed", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                // This string warns that profiles and settings are erased. SettingsLambdas stores
                // its wrapper under deleteProfilesContent, not under a reset name.
                if ((((Number) changed).intValue() & 11) != 2 || !composer4.getSkipping()) {
                    L2.b("This will delete all profiles and reset all settings. This action cannot be undone.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) != 2 || !composer5.getSkipping()) {
                    L2.b("Theme", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) composerArg;
                // The matching title for that warning; SettingsLambdas wraps it as
                // resetAllDataContent.
                if ((((Number) changed).intValue() & 11) != 2 || !composer6.getSkipping()) {
                    L2.b("Reset All Data?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer7 = (Composer) composerArg;
                if ((((Number) changed).intValue() & 11) != 2 || !composer7.getSkipping()) {
                    L2.b("Update available", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
