/*
 * Collects scrollState.a with a G.C collector built from channel and 1.
 */
package app.ui

suspend fun sendToChannelCoroutine(scrollState: q.k_2, channel: T.r_2) {
    scrollState.a.collect(G.C(channel, 1))
}
