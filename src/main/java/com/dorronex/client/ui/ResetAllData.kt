package com.dorronex.client.ui

import androidx.compose.runtime.MutableState

import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.SettingsStore

internal class ResetAllData(
    private val settingsStore: SettingsStore,
    private val profileManager: ProfileManager,
    private val showResetConfirmation: MutableState<Boolean>,
    private val dynamicColor: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        settingsStore.reset()
        // The switch and the theme hold the setting in a state of their own; give it the default too.
        dynamicColor.value = settingsStore.dynamicColor
        // The profile list is read once before the loop, and each profile is deleted by id.
        profileManager.profiles.value.forEach { profileManager.deleteProfile(it.id) }
        // Reached only if both steps return without throwing, so a failure leaves the dialog open.
        showResetConfirmation.value = false
    }
}
