/*
 * Holds one shared composable wrapper, with fixed key -1900379879, around the index-0
 * ProfileComposables lambda.
 */
package app.profile2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ImportDomainLambdaHolder {
    public static final ComposableLambdaImpl importDomainLambda = new ComposableLambdaImpl(-1900379879, false, ProfileComposables.importDomainLambda);
}
