/*
 * Turns a per-profile key function into an index-based one over a fixed list.
 */
package com.dorronex.client.ui.profiles

import com.dorronex.client.model.VpnProfile

private class ProfileItemKey(
    private val key: (VpnProfile) -> Any?,
    private val items: List<VpnProfile>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
