package app.ui

import G.x2
import G.y2
import androidx.compose.material3.internal.a_2

/**
 * This animates to Expanded, using the value from draggableState.j.g() as the last argument.
 */
suspend fun expandCoroutine(state: x2) {
    val target = y2.Expanded
    val draggableState = state.b
    a_2.b(draggableState, target, draggableState.j.g())
}
