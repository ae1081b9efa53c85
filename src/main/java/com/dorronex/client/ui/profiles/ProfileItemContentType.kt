/*
 * Adapts a per-profile content-type function into an index lookup over a fixed profile list.
 */
package com.dorronex.client.ui.profiles

import com.dorronex.client.model.VpnProfile

private class ProfileItemContentType(
    private val contentType: (VpnProfile) -> Any?,
    private val items: List<VpnProfile>,
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
