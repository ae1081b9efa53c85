/*
 * Click handler that passes the id of its captured profile to ProfileManager.selectProfile, not
 * the profile object.
 */
package com.dorronex.client.ui.profiles

import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager

private class SelectProfileAction(
    private val profileManager: ProfileManager,
    private val profile: VpnProfile,
) : () -> Unit {
    override fun invoke() {
        profileManager.selectProfile(profile.id)
    }
}
