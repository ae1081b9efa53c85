package app.relocation

import androidx.compose.ui.Modifier

class BringIntoViewRequester : Modifier.Node() {

    var requester: BringIntoViewQueue? = null

    override val shouldAutoInvalidate: Boolean
        get() = false

    // Registers this node with the queue once while it is attached.
    override fun onAttach() {
        // Removing first keeps at most one entry per node if attach runs again, and moves the node
        // to the end of the dispatch order.
        requester?.requests?.remove(this)
        requester?.requests?.add(this)
    }

    override fun onDetach() {
        requester?.requests?.remove(this)
    }
}
