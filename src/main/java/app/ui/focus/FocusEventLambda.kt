/*
 * Acts as a one-argument function whose behaviour is chosen by kind. Kind 0 maps a key event to a
 * direction value and asks the focus owner to move focus. For direction values 1 and 2 it falls
 * back to Android's FocusFinder to move focus out of the compose view. Kind 1 runs an action on
 * the view's handler thread. Any other kind builds U_2 from the view, its text input service and
 * the given coroutine scope.
 */
package app.ui.focus

import android.os.Looper
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class FocusEventLambda(
    val composeView: t0.u_2,
    val kind: Int,            // 0 = key event to focus move, 1 = run on the view's handler thread, else = text input session
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val keyEvent = (p1 as k0.b_2).a
                val key = k0.c_2.D(keyEvent)
                val direction: a0.b_2? = when {
                    // Shift turns direction value 1 into 2.
                    k0.a_2.a(key, k0.a_2.h) -> a0.b_2(if (keyEvent.isShiftPressed) 2 else 1)
                    k0.a_2.a(key, k0.a_2.f) -> a0.b_2(4)
                    k0.a_2.a(key, k0.a_2.e) -> a0.b_2(3)
                    k0.a_2.a(key, k0.a_2.c) || k0.a_2.a(key, k0.a_2.k) -> a0.b_2(5)
                    k0.a_2.a(key, k0.a_2.d) || k0.a_2.a(key, k0.a_2.l) -> a0.b_2(6)
                    k0.a_2.a(key, k0.a_2.g) || k0.a_2.a(key, k0.a_2.i) || k0.a_2.a(key, k0.a_2.m) -> a0.b_2(7)
                    k0.a_2.a(key, k0.a_2.b_3) || k0.a_2.a(key, k0.a_2.j) -> a0.b_2(8)
                    else -> null
                }
                val handled: Boolean
                if (direction != null && b0.c_2.r(k0.c_2.J(keyEvent), 2)) {
                    val focusedRect = composeView.u()
                    val searchCallback = t0.m_2(direction, 6)
                    val focusOwner = composeView.focusOwner as androidx.compose.ui.focus.b_2
                    val directionValue = direction.a
                    val found = focusOwner.c(directionValue, focusedRect, searchCallback)
                    // A null search result counts as handled, the same as true.
                    if (found ?: true) {
                        handled = true
                    } else if (a0.b_2.a(directionValue, 1) || a0.b_2.a(directionValue, 2)) {
                        val androidDirection = (a0.d_2.J(directionValue)
                            ?: throw IllegalStateException("Invalid focus direction")).toInt()
                        // Without a focused rect this path throws instead of searching.
                        val rect = (if (focusedRect != null) c0.H_2.x(focusedRect) else null)
                            ?: throw IllegalStateException("Invalid rect")
                        // Next focusable view that is not one of this view's own children
                        var nextView: View? = composeView
                        // Steps through FocusFinder results starting at the compose view and skips
                        // any candidate that has the compose view as an ancestor. It stops at
                        // null, on coming back to the compose view, or at the first view outside
                        // it.
                        search@ while (nextView != null) {
                            nextView = FocusFinder.getInstance().findNextFocus(composeView.rootView as ViewGroup, nextView, androidDirection)
                            if (nextView == null || nextView == composeView) break
                            var parent = nextView.parent
                            while (parent != null) {
                                if (parent === composeView) continue@search
                                parent = parent.parent
                            }
                            break
                        }
                        // Coming back around to the compose view means there is no outside target.
                        if (nextView == composeView) {
                            nextView = null
                        }
                        if (nextView != null && a0.d_2.E(nextView, androidDirection, rect)) {
                            return true
                        }
                        // A false result from the owner's first call ends handling here, and the
                        // key is reported as consumed.
                        if (!(composeView.focusOwner as androidx.compose.ui.focus.b_2).a(directionValue, false, false)) {
                            return true
                        }
                        // Otherwise the search is repeated with no starting rect and callback
                        // variant 5, and a null result again counts as handled.
                        val wrapCallback = t0.m_2(direction, 5)
                        val wrapped = (composeView.focusOwner as androidx.compose.ui.focus.b_2).c(directionValue, null, wrapCallback)
                        return wrapped ?: true
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }
            1 -> {
                val action = p1 as () -> Any?
                val handler = composeView.handler
                // With no handler this compares null to the current looper: a thread without a
                // looper runs the action directly, while on a looper thread the post is skipped.
                if (handler?.looper == Looper.myLooper()) {
                    action.invoke()
                } else {
                    composeView.handler?.post(Q0.s_2(action, 1))
                }
                Unit
            }
            else -> {
                val scope = p1 as CoroutineScope
                app.ui.focus.U_2(composeView, composeView.textInputService, scope)
            }
        }
    }
}
