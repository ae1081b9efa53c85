/*
 * Holds five shared composable wrappers, each pairing its own fixed integer key with one singleton
 * lambda and false as the second constructor argument.
 */
package app.profile2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ProfileButtonLambdaHolder {
    public static final ComposableLambdaImpl importPrekeyButtonLambda = new ComposableLambdaImpl(1522281510, false, ProfileButtonLambdas.importPrekeyLambda);
    public static final ComposableLambdaImpl cancelButtonLambda = new ComposableLambdaImpl(-917026819, false, ProfileButtonLambdas.cancelLambda);
    /**
     * This field and allCountriesButtonLambda wrap two-argument ProfileComposables entries, while
     * the other three wrap three-argument ProfileButtonLambdas entries.
     */
    public static final ComposableLambdaImpl removeExitServerButtonLambda = new ComposableLambdaImpl(-1270404589, false, ProfileComposables.removeExitServerLambda);
    /**
     * Wraps index 2, whose body matches index 0, so both wrappers pass the same string and colour.
     */
    public static final ComposableLambdaImpl importPrekeyOutlinedLambda = new ComposableLambdaImpl(805620792, false, ProfileButtonLambdas.importPrekeyTextLambda);
    public static final ComposableLambdaImpl allCountriesButtonLambda = new ComposableLambdaImpl(-1509219261, false, ProfileComposables.allCountriesLambda);
}
