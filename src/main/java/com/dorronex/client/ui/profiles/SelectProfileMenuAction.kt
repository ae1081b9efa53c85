/*
 * Menu click handler that asks the given ProfileManager to select its captured profile by id.
 */
package com.dorronex.client.ui.profiles

import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager

private class SelectProfileMenuAction(
    private val profileManager: ProfileManager,
    private val profile: VpnProfile,
) : () -> Unit {
    /**
     * Only the id is passed, so the manager receives no other field of the profile.
     */
    override fun invoke() {
        profileManager.selectProfile(profile.id)
    }
}
