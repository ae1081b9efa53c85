/*
 * Boolean change callback that writes each new value into the held MutableState, so readers
 * recompose.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState

private class SplitTunnelToggleHandler(
    private val splitTunnelEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        splitTunnelEnabled.value = value
    }
}
