/*
 * Builds a callback that deletes one profile through ProfileManager, then clears the pending
 * delete confirmation so the dialog closes.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState
import com.dorronex.client.service.ProfileManager

internal fun deleteProfileAction(
    profileManager: ProfileManager,
    profileId: String,
    showDeleteConfirm: MutableState<String?>,
): () -> Unit {
    return {
        profileManager.deleteProfile(profileId)
        showDeleteConfirm.value = null
    }
}
