package app.relocation

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect

class BringIntoViewQueue {
    val requests = mutableVectorOf<BringIntoViewRequester>()

    /** Asks every registered requester node, in registration order, to bring [rect] into view. */
    suspend fun dispatch(rect: Rect?) {
        // Each call is awaited before the next starts, so one slow requester holds back all later
        // ones.
        requests.forEach { requester ->
            bringIntoView(requester, rect)
        }
    }
}
