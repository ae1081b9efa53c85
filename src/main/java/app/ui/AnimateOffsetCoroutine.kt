/*
 * When N0.e_2.a(current, target) is false, hands the target to animatable.e directly, or through
 * H.x_2.a when animated.
 */
package app.ui

import androidx.compose.runtime.MutableState

suspend fun animateOffsetCoroutine(
    animatable: m.d_2,
    target: Float,
    animated: Boolean,
    initialValue: q.i_2,
    valueHolder: MutableState<Any?>,
) {
    val current = (animatable.e.value as N0.e_2).d
    if (!N0.e_2.a(current, target)) {
        if (!animated) animatable.e(N0.e_2(target))
        else H.x_2.a(animatable, target, valueHolder.value as q.i_2, initialValue)
        // Set after the branch so H.x_2.a gets the previously held value.
        valueHolder.value = initialValue
    }
}
