/*
 * Click handler that opens the editor for one profile: it stores that profile in editingProfile,
 * then sets showEditor to true.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState
import com.dorronex.client.model.VpnProfile

private class EditProfileAction(
    private val profile: VpnProfile,
    private val editingProfile: MutableState<VpnProfile?>,
    private val showEditor: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editingProfile.value = profile
        showEditor.value = true
    }
}
