/*
 * Creates four static ComposableLambdaImpl wrappers for an update prompt. They hold the "Download
 * & install" and "Download in browser instead" labels in the accent colour, the "Later" label, and
 * the "Update available" title.
 */
package app.settings;

import R.ComposableLambdaImpl;

public abstract class UpdateLambdas {
    public static final ComposableLambdaImpl downloadInstallContent;
    public static final ComposableLambdaImpl downloadBrowserContent;
    public static final ComposableLambdaImpl laterButtonContent;
    public static final ComposableLambdaImpl updateAvailableContent;

    static {
        PromptButtonLambdas promptButtonLambdas = PromptButtonLambdas.downloadInstallButton;
        // ThemeSheetHost passes this wrapper to K0_2.g as its content, so both share one object.
        downloadInstallContent = new ComposableLambdaImpl(-278004542, false, promptButtonLambdas);
        PromptButtonLambdas promptButtonLambdas2 = PromptButtonLambdas.downloadBrowserButton;
        downloadBrowserContent = new ComposableLambdaImpl(977139898, false, promptButtonLambdas2);
        PromptButtonLambdas promptButtonLambdas3 = PromptButtonLambdas.laterButton;
        laterButtonContent = new ComposableLambdaImpl(457003615, false, promptButtonLambdas3);
        PromptTextLambdas promptTextLambdas = PromptTextLambdas.updateAvailableTitle;
        updateAvailableContent = new ComposableLambdaImpl(913549961, false, promptTextLambdas);
    }
}
