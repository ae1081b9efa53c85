/*
 * A (Boolean) -> Unit callback that applies a dynamic-color toggle.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.MutableState

import com.dorronex.client.service.SettingsStore

internal class DynamicColorChanged(
    private val settingsStore: SettingsStore,
    private val dynamicColor: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Sets the observed Compose state, then stores the same value in settingsStore.
        dynamicColor.value = enabled
        settingsStore.dynamicColor = enabled
    }
}
