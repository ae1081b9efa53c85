/*
 * Sets the loading state, fetches the manifest on the IO dispatcher, then replaces the loading
 * state with one of three outcome states. Only an available update also stores its info in
 * resultState.
 */
package app.settings

import J.b0_2
import app.core.ErrorResult
import app.core.ManifestFetchJob
import app.core.NoUpdate
import app.core.UpdateAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StateLoader(
    loadingState: b0_2,
    resultState: b0_2
) {
    loadingState.value = Loading
    val fetchResult = withContext(Dispatchers.IO) { ManifestFetchJob(2) }
    val newState: Any = when (fetchResult) {
        is UpdateAvailable -> { resultState.value = fetchResult.info; AvailableUpdate(fetchResult.info.versionName) }
        NoUpdate -> UpToDate
        is ErrorResult -> LoadFailed
    }
    loadingState.value = newState
}
