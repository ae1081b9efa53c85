/*
 * Builds a callback that dismisses the delete confirmation by clearing its state.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState

internal fun clearDeleteConfirmAction(showDeleteConfirm: MutableState<String?>): () -> Unit {
    return {
        showDeleteConfirm.value = null
    }
}
