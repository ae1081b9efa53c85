package app.relocation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.node.requireLayoutCoordinates

internal class BringIntoViewResponder(
    private val node: BringIntoViewScope,
    private val boundsProvider: () -> Rect?,
) {
    /**
     * Forwards the request to the nearest ancestor that can bring content into view, or to a
     * default one when there is none.
     */
    suspend operator fun invoke() {
        // A detached node returns here, before requireLayoutCoordinates would be reached.
        if (!node.isAttached) {
            return
        }

        val bringIntoViewParent =
            if (!node.node.isAttached) {
                null
            } else {
                // Without an ancestor carrying the traversal key, ModalNode2 receives the request.
                node.findNearestAncestor(BringIntoViewScope.TraversalKey) as BringIntoViewNode2?
                    ?: ModalNode2(node)
            }

        // A null parent means the request is dropped without error.
        bringIntoViewParent?.bringChildIntoView(node.requireLayoutCoordinates(), boundsProvider)
    }
}
