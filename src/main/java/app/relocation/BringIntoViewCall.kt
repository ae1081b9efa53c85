/*
 * Queues a request to bring a node's bounds into view in the container's pending list, then
 * suspends until that continuation is resumed or cancelled. A nested request sits just after the
 * one containing it. A newer request that neither fits inside nor contains an older one cancels
 * that one and all entries above it. Queuing starts the animation when it is idle.
 */
package app.relocation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class BringIntoViewCall(
    private val node: BringIntoViewScope,
    private val coordinates: LayoutCoordinates,
    private val bounds: () -> Rect?,
) {
    suspend operator fun invoke() {
        val container = node.requester
        val localRect: () -> Rect? = LocalRectProvider(node, coordinates, bounds)
        val rect = localRect()
        // Nothing to queue when there are no bounds or they are already fully visible.
        if (rect == null || container.isRectVisible(rect, container.viewportSize)) return

        suspendCancellableCoroutine<Unit> { continuation ->
            val request = Pending(localRect, continuation)
            val queue = container.pendingRequests
            // The bounds are re-read inside the suspension, and if they are gone the call returns
            // without queuing.
            val requestBounds = localRect()
            if (requestBounds == null) {
                continuation.resume(Unit)
                return@suspendCancellableCoroutine
            }
            continuation.invokeOnCancellation { queue.requests.remove(request) }
            val requests = queue.requests
            var queued = false
            // A request nested inside an existing one is queued right after it.
            for (index in requests.size - 1 downTo 0) {
                val existingBounds = requests[index].bounds() ?: continue
                val intersection = requestBounds.intersect(existingBounds)
                // Example: with an existing request at (0,0,100,100) and a new one at
                // (10,10,50,50), the intersection equals the new rect, so the new request is
                // queued directly after the existing one.
                if (intersection == requestBounds) {
                    requests.add(index + 1, request)
                    queued = true
                    break
                }
                // This holds when the existing bounds are not wholly inside the new ones, for
                // example with disjoint rects.
                if (intersection != existingBounds) {
                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                    // Cancelling removes the entry, so the entries from the top down to this one go.
                    for (other in requests.size - 1 downTo index) {
                        requests[other].continuation.cancel(cause)
                    }
                }
            }
            // No entry contains the new bounds, so the request goes to the bottom at index 0.
            if (!queued) {
                requests.add(0, request)
            }
            if (!container.isAnimating) {
                container.startAnimation()
            }
        }
    }
}
