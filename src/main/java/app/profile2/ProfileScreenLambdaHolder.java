/*
 * Holds thirteen shared composable wrappers, each with its own key, around ProfileComposables
 * indexes 6 to 10 and ProfileButtonLambdas indexes 7 to 14. Field names do not match the wrapped
 * entries, so check the lambda on the right-hand side before reusing a field.
 */
package app.profile2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProfileScreenLambdaHolder {
    /**
     * Wraps index 6, the Profiles string with the secondary colour.
     */
    public static final ComposableLambdaImpl passphraseScreenLambda = new ComposableLambdaImpl(281223465, false, ProfileComposables.profilesLambda);
    /**
     * Wraps index 7, the drawing cached in a.a_2.d.
     */
    public static final ComposableLambdaImpl confirmPassphraseScreenLambda = new ComposableLambdaImpl(-1553897336, false, ProfileComposables.backLambda);
    /**
     * Wraps index 8, the drawing described as Import.
     */
    public static final ComposableLambdaImpl encryptedProfileScreenLambda = new ComposableLambdaImpl(-1196415529, false, ProfileComposables.importFileLambda);
    /**
     * This field and the next wrap the three-argument list-item branches, 11 (Active) and 12
     * (Other Profiles).
     */
    public static final ComposableLambdaImpl exportScreenLambda = new ComposableLambdaImpl(-202702067, false, ProfileButtonLambdas.activeItemLambda);
    public static final ComposableLambdaImpl importScreenLambda = new ComposableLambdaImpl(2048034500, false, ProfileButtonLambdas.otherProfilesLambda);
    public static final ComposableLambdaImpl cancelScreenLambda = new ComposableLambdaImpl(-783969206, false, ProfileButtonLambdas.deleteLambda);
    public static final ComposableLambdaImpl deleteScreenLambda = new ComposableLambdaImpl(-1031937400, false, ProfileButtonLambdas.cancelDefaultLambda);
    /**
     * Wraps index 9, Delete Profile; profilesScreenLambda below wraps index 10, the deletion
     * warning.
     */
    public static final ComposableLambdaImpl backScreenLambda = new ComposableLambdaImpl(-1968682589, false, ProfileComposables.deleteProfileLambda);
    public static final ComposableLambdaImpl profilesScreenLambda = new ComposableLambdaImpl(54816962, false, ProfileComposables.deleteConfirmLambda);
    /**
     * Wraps index 7, Export with the primary colour; the next three wrap Edit, Create Profile and
     * Import Profile.
     */
    public static final ComposableLambdaImpl editScreenLambda = new ComposableLambdaImpl(-220658015, false, ProfileButtonLambdas.exportProfileLambda);
    public static final ComposableLambdaImpl createScreenLambda = new ComposableLambdaImpl(1614009880, false, ProfileButtonLambdas.editLambda);
    public static final ComposableLambdaImpl activeScreenLambda = new ComposableLambdaImpl(1739561564, false, ProfileButtonLambdas.createProfileLambda);
    public static final ComposableLambdaImpl otherScreenLambda = new ComposableLambdaImpl(1721101978, false, ProfileButtonLambdas.importProfileLambda);
}
