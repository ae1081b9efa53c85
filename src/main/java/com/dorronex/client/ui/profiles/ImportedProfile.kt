/*
 * Adds an imported profile through ProfileManager's suspending addProfile and returns the profile
 * that call yields.
 */
package com.dorronex.client.ui.profiles

import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager

internal suspend fun addImportedProfile(profileManager: ProfileManager, profile: VpnProfile): VpnProfile {
    return profileManager.addProfile(profile)
}
