/*
 * Callable that dismisses the reset confirmation by setting its shared visibility flag to false.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.MutableState

internal class HideResetConfirmation(private val showResetConfirmation: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showResetConfirmation.value = false
    }
}
