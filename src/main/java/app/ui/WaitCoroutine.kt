/*
 * Delegates entirely to state.d(), suspending for as long as it does.
 */
package app.ui

import G.x2

suspend fun waitCoroutine(state: x2) {
    state.d()
}
