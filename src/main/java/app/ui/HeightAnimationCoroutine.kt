/*
 * On state.b, uses c's result when d accepts it, else keeps g.value, and passes either with
 * targetHeight to a_2.b.
 */
package app.ui

import G.x2
import androidx.compose.material3.internal.a_2

suspend fun heightAnimationCoroutine(state: x2, targetHeight: Float) {
    state.b.run {
        val current = g.value
        val target = c(f(), targetHeight, current)
        if (d(target) as Boolean) a_2.b(this, target, targetHeight)
        else a_2.b(this, current, targetHeight)
    }
}
