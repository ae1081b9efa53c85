/*
 * Passes scope and callback, wrapped in B.h0_2 with 2, to Y0_2.d.
 */
package app.ui

suspend fun collectCoroutine(scope: m0.A_2, callback: () -> Any?) {
    ui.gesture.Y0_2.d(scope, B.h0_2(callback, 2))
}
