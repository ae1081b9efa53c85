/*
 * Converts between packed two-axis offsets and single floats along the scroll axis, negating
 * values when reverseDirection is set. scrollBy and performScroll both feed a main-axis float to
 * FlingScope.performFling and turn its result back into an offset. scrollBy runs that fling
 * through mutatorMutex at default priority. performScroll shares a delta between the parent of the
 * attached ScrollNode and the fling, in the order pre-scroll, fling, post-scroll.
 */
package ui.gesture

import androidx.compose.foundation.gestures.a_2
import app.kotlin.packFloats
import app.vpn.ui.OffsetMath
import ui.callback.DeltaCallback
import ui.holder.NodeRef
import ui.nested.ScrollNode
import ui.node.NodeTree
import ui.scroll.ScrollEffect
import ui.scroll.ScrollPriority
import ui.unit.VelocityValue

class ScrollLogic(
    var mutatorMutex: ScrollTarget,
    var scrollBehavior: ScrollEffect,
    var config: ScrollConfig,
    var orientation: ScrollAxis,
    var reverseDirection: Boolean,
    var nestedScrollState: NodeRef,
) {
    var phase: Int = 1

    var flingState: FlingScope = a_2.a

    val nestedScrollConnection = ScrollNestedConnection(this)
    val onDelta = DeltaCallback(27, this)

    /**
     * Negates only when reverseDirection is true, so 5f becomes -5f and 0f stays 0f.
     */
    fun reverseIfNeeded(value: Float): Float = if (reverseDirection) value * -1 else value

    /**
     * Applies the same negation to both components of a packed offset.
     */
    fun applyDirection(offset: Long): Long = if (reverseDirection) OffsetMath.times(-1f, offset) else offset

    /**
     * Any orientation other than Horizontal reads the Y component.
     */
    fun toMainAxis(offset: Long): Float =
        if (orientation == ScrollAxis.Horizontal) OffsetMath.getX(offset) else OffsetMath.getY(offset)

    fun toOffset(value: Float): Long {
        // Zero maps to 0L without packing, so a zero result yields an empty offset.
        if (value == 0f) return 0L
        // Horizontal 3f packs as (3f, 0f) and vertical as (0f, 3f), so the cross-axis part is
        // always zero.
        return if (orientation == ScrollAxis.Horizontal) packFloats(value, 0f) else packFloats(0f, value)
    }

    suspend fun scrollBy(available: Long): VelocityValue {
        var remaining = available

        // remaining starts as available and is replaced only if the body runs.
        mutate(ScrollPriority.Default) {
            // Only the main-axis part of available reaches performFling, so a cross-axis component
            // is not carried into the result.
            remaining = toOffset(performFling(toMainAxis(available)))
        }
        return VelocityValue(remaining)
    }

    suspend fun mutate(
        priority: ScrollPriority,
        scrollBody: suspend FlingScope.() -> Unit
    ) {
        mutatorMutex.mutate(priority) { scrollBody() }
    }

    companion object {
        /**
         * Lets the attached node pre-consume [delta], scrolls the rest through
         * [fling] along the main axis, lets the node post-consume what is
         * left, and returns the total consumed.
         */
        fun performScroll(scroll: ScrollLogic, fling: FlingScope, delta: Long, source: Int): Long {
            val scrollScope = scroll.nestedScrollState.node as ScrollNode?
            val parentNode = if (scrollScope?.attached == true) NodeTree.parentOf(scrollScope) as ScrollNode? else null
            val preConsumed = parentNode?.preScroll(delta, source) ?: 0L
            val available = OffsetMath.minus(delta, preConsumed)
            // Direction is applied before the fling and again after it, so the fling sees
            // unreversed values and scrolled is back in delta's direction.
            val scrolled = scroll.applyDirection(
                scroll.toOffset(
                    fling.performFling(
                        scroll.toMainAxis(
                            scroll.applyDirection(
                                OffsetMath.copyDefault(
                                    available,
                                    0f,
                                    if (scroll.orientation == ScrollAxis.Horizontal) 1 else 2,
                                ),
                            ),
                        ),
                    ),
                ),
            )
            val remaining = OffsetMath.minus(available, scrolled)
            // The node is looked up again here instead of reusing the first lookup.
            val scrollScope2 = scroll.nestedScrollState.node as ScrollNode?
            val parentNode2 = if (scrollScope2?.attached == true) NodeTree.parentOf(scrollScope2) as ScrollNode? else null
            val postConsumed = parentNode2?.postScroll(scrolled, remaining, source) ?: 0L
            // With delta 10, pre 2, fling 5 and post 3, the result is 10.
            return OffsetMath.plus(OffsetMath.plus(preConsumed, scrolled), postConsumed)
        }
    }

}
