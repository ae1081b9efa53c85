/*
 * Callable that closes the appearance sheet by setting its shared visibility flag to false.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.MutableState

internal class HideAppearanceSheet(private val showAppearanceSheet: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showAppearanceSheet.value = false
    }
}
