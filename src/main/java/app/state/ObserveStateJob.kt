package app.state

import app.kotlin.awaitMainThreadResult
import app.kotlin.runWithScope
import ui.gesture.MainDispatch
import ui.input.EventPass
import ui.input.InputScope

/**
 * Runs [runWithScope] on [scope]. It takes the first result and marks it
 * with `checkFailure`, and stores its value in [store]. It then waits for
 * the next result in the [EventPass.Main] pass and marks that one too, if
 * there is one.
 *
 * @param scope the scope the results are awaited on.
 * @param store the holder whose state receives the first result's value.
 */
suspend fun observeState(
    scope: InputScope,
    store: StateHolder,
) {
    scope.runWithScope {
        val snapshot = awaitMainThreadResult()
        // The first result is checked before its value is written, so a failed result never
        // reaches store.state.
        snapshot.checkFailure()
        store.state.value = StateValue(snapshot.value)
        val ack = MainDispatch.awaitNextChange(this, EventPass.Main)
        // The next change may be null, and then nothing is checked.
        ack?.checkFailure()
    }
}
