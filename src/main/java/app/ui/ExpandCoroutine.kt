package app.ui

import G.x2
import G.y2
import androidx.compose.material3.internal.a_2

/**
 * This animates to Expanded, using the value from b1.j.g() as the last argument.
 */
suspend fun expandCoroutine(state: x2) {
    val y = y2.Expanded
    val b1 = state.b
    a_2.b(b1, y, b1.j.g())
}
