/*
 * Creates ten static ComposableLambdaImpl wrappers for the settings screen and its reset dialog,
 * each around a shared PromptButtonLambdas or PromptTextLambdas singleton. The field names here do
 * not always match the wrapped kind, so check the right-hand side before reusing one.
 */
package app.settings;

import R.ComposableLambdaImpl;

public abstract class SettingsLambdas {
    public static final ComposableLambdaImpl settingsContent;
    public static final ComposableLambdaImpl profilesContent;
    public static final ComposableLambdaImpl appearanceContent;
    public static final ComposableLambdaImpl aboutContent;
    public static final ComposableLambdaImpl doneButtonContent;
    public static final ComposableLambdaImpl themeContent;
    public static final ComposableLambdaImpl resetButtonContent;
    public static final ComposableLambdaImpl cancelResetContent;
    public static final ComposableLambdaImpl resetAllDataContent;
    public static final ComposableLambdaImpl deleteProfilesContent;

    static {
        PromptButtonLambdas promptButtonLambdas = PromptButtonLambdas.settingsItem;
        // settingsItem is the one PromptButtonLambdas case that adds a style, heading colour and
        // modifier. The profiles, appearance and about wrappers below go through
        // ProfileUi.SectionHeader instead.
        settingsContent = new ComposableLambdaImpl(1218358676, false, promptButtonLambdas);
        PromptButtonLambdas promptButtonLambdas2 = PromptButtonLambdas.profilesItem;
        profilesContent = new ComposableLambdaImpl(1349589629, false, promptButtonLambdas2);
        PromptButtonLambdas promptButtonLambdas3 = PromptButtonLambdas.appearanceItem;
        appearanceContent = new ComposableLambdaImpl(-1964626885, false, promptButtonLambdas3);
        PromptButtonLambdas promptButtonLambdas4 = PromptButtonLambdas.aboutItem;
        aboutContent = new ComposableLambdaImpl(-1043861543, false, promptButtonLambdas4);
        PromptButtonLambdas promptButtonLambdas5 = PromptButtonLambdas.doneButton;
        doneButtonContent = new ComposableLambdaImpl(363013583, false, promptButtonLambdas5);
        PromptTextLambdas promptTextLambdas = PromptTextLambdas.themeTitle;
        themeContent = new ComposableLambdaImpl(-1413421016, false, promptTextLambdas);
        PromptButtonLambdas promptButtonLambdas6 = PromptButtonLambdas.resetButton;
        // Reset uses the danger colour from AppColors, like Delete Profile.
        resetButtonContent = new ComposableLambdaImpl(-121857914, false, promptButtonLambdas6);
        PromptButtonLambdas promptButtonLambdas7 = PromptButtonLambdas.cancelDialogButton;
        // Wraps kind 13, not kind 6 used by ProfileLambdas, though both emit "Cancel".
        cancelResetContent = new ComposableLambdaImpl(-386505404, false, promptButtonLambdas7);
        PromptTextLambdas promptTextLambdas2 = PromptTextLambdas.resetDataTitle;
        resetAllDataContent = new ComposableLambdaImpl(2121476255, false, promptTextLambdas2);
        PromptTextLambdas promptTextLambdas3 = PromptTextLambdas.resetWarning;
        // Despite its name, this wraps resetWarning, the text saying all profiles and settings
        // will be deleted and the action cannot be undone.
        deleteProfilesContent = new ComposableLambdaImpl(1989152510, false, promptTextLambdas3);
    }
}
