/*
 * Builds six ComposableLambdaImpl wrappers once, in its static initializer, around shared
 * PromptButtonLambdas and PromptTextLambdas singletons, so each field holds a single shared
 * object. Four wrap the Allow, Not now, Disconnect and Reconnect kinds, and two wrap the
 * notification prompt's title and explanation texts.
 */
package app.settings;

import R.ComposableLambdaImpl;

public abstract class NotificationLambdas {
    public static final ComposableLambdaImpl allowButtonContent;
    public static final ComposableLambdaImpl notNowButtonContent;
    public static final ComposableLambdaImpl notificationsTitleContent;
    public static final ComposableLambdaImpl notificationsBodyContent;
    public static final ComposableLambdaImpl disconnectButtonContent;
    public static final ComposableLambdaImpl reconnectButtonContent;

    static {
        PromptButtonLambdas promptButtonLambdas = PromptButtonLambdas.allowButton;
        // The first argument is a different fixed integer for every wrapper in this class. The
        // false flag and the wrapped singleton are passed the same way on each line.
        allowButtonContent = new ComposableLambdaImpl(-687403854, false, promptButtonLambdas);
        PromptButtonLambdas promptButtonLambdas2 = PromptButtonLambdas.notNowButton;
        notNowButtonContent = new ComposableLambdaImpl(711549748, false, promptButtonLambdas2);
        PromptTextLambdas promptTextLambdas = PromptTextLambdas.allowNotificationsTitle;
        notificationsTitleContent = new ComposableLambdaImpl(-1312077831, false, promptTextLambdas);
        PromptTextLambdas promptTextLambdas2 = PromptTextLambdas.notificationsExplanation;
        notificationsBodyContent = new ComposableLambdaImpl(1534882618, false, promptTextLambdas2);
        PromptButtonLambdas promptButtonLambdas3 = PromptButtonLambdas.disconnectButton;
        disconnectButtonContent = new ComposableLambdaImpl(2052909398, false, promptButtonLambdas3);
        PromptButtonLambdas promptButtonLambdas4 = PromptButtonLambdas.reconnectButton;
        reconnectButtonContent = new ComposableLambdaImpl(-188729103, false, promptButtonLambdas4);
    }
}
