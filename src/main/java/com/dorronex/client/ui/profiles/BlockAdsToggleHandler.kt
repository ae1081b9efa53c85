/*
 * Boolean change callback that stores each new value in the held MutableState, so readers
 * recompose.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState

private class BlockAdsToggleHandler(
    private val blockAds: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        blockAds.value = value
    }
}
