package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState
import com.dorronex.client.model.VpnProfile

/**
 * Menu click handler that marks its captured profile as being edited and then raises the
 * showEditor flag.
 */
private class EditProfileMenuAction(
    private val profile: VpnProfile,
    private val editingProfile: MutableState<VpnProfile?>,
    private val showEditor: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editingProfile.value = profile
        showEditor.value = true
    }
}
