/*
 * Sets the shared reset-confirmation flag to true when invoked as a no-argument function.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.MutableState

private class ResetConfirmOpen(private val showResetConfirmation: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showResetConfirmation.value = true
    }
}
