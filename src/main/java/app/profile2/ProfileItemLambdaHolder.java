/*
 * Holds seven shared composable wrappers, each with its own key; four wrap ProfileButtonLambdas
 * indexes 3 to 6 and three wrap ProfileComposables indexes 3 to 5.
 */
package app.profile2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProfileItemLambdaHolder {
    public static final ComposableLambdaImpl exportItemLambda = new ComposableLambdaImpl(777746355, false, ProfileButtonLambdas.exportLambda);
    public static final ComposableLambdaImpl cancelItemLambda = new ComposableLambdaImpl(-2118267339, false, ProfileButtonLambdas.cancelTextLambda);
    /**
     * Wraps confirmPassphraseLambda (index 3, the Confirm passphrase string), not the All
     * countries entry.
     */
    public static final ComposableLambdaImpl allCountriesItemLambda = new ComposableLambdaImpl(-872198526, false, ProfileComposables.confirmPassphraseLambda);
    public static final ComposableLambdaImpl importItemLambda = new ComposableLambdaImpl(233884913, false, ProfileButtonLambdas.importTextLambda);
    public static final ComposableLambdaImpl deleteItemLambda = new ComposableLambdaImpl(-310987661, false, ProfileButtonLambdas.cancelDeleteLambda);
    /**
     * Wraps index 4, the Encrypted profile string; passphraseItemLambda below wraps index 5.
     */
    public static final ComposableLambdaImpl profilesItemLambda = new ComposableLambdaImpl(2868152, false, ProfileComposables.encryptedProfileLambda);
    public static final ComposableLambdaImpl passphraseItemLambda = new ComposableLambdaImpl(-55494135, false, ProfileComposables.passphraseLambda);
}
