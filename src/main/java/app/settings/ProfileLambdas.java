/*
 * Creates four static ComposableLambdaImpl wrappers in its static initializer. Three wrap
 * PromptButtonLambdas kinds (Trust New Identity, Delete Profile, Cancel) and one wraps the
 * server-identity title from PromptTextLambdas.
 */
package app.settings;

import R.ComposableLambdaImpl;

public abstract class ProfileLambdas {
    public static final ComposableLambdaImpl trustButtonContent;
    public static final ComposableLambdaImpl deleteButtonContent;
    public static final ComposableLambdaImpl cancelProfileButtonContent;
    public static final ComposableLambdaImpl serverChangedTitleContent;

    static {
        PromptButtonLambdas promptButtonLambdas = PromptButtonLambdas.trustButton;
        trustButtonContent = new ComposableLambdaImpl(-1374727766, false, promptButtonLambdas);
        PromptButtonLambdas promptButtonLambdas2 = PromptButtonLambdas.deleteButton;
        deleteButtonContent = new ComposableLambdaImpl(1854330162, false, promptButtonLambdas2);
        PromptButtonLambdas promptButtonLambdas3 = PromptButtonLambdas.cancelButton;
        // Wraps cancelButton, kind 6, not cancelDialogButton, kind 13. Both pass "Cancel" to the
        // same call, yet they are separate objects with separate wrappers.
        cancelProfileButtonContent = new ComposableLambdaImpl(-1687197605, false, promptButtonLambdas3);
        PromptTextLambdas promptTextLambdas = PromptTextLambdas.serverIdentityTitle;
        serverChangedTitleContent = new ComposableLambdaImpl(-1550440317, false, promptTextLambdas);
    }
}
