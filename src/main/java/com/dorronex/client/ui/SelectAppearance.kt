/*
 * Callable bound to one AppearanceMode. It stores that mode through settingsStore, then closes the
 * appearance sheet by clearing its flag.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.MutableState

import com.dorronex.client.service.AppearanceMode
import com.dorronex.client.service.SettingsStore

internal class SelectAppearance(
    private val settingsStore: SettingsStore,
    private val mode: AppearanceMode,
    private val showAppearanceSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        settingsStore.setAppearance(mode)
        showAppearanceSheet.value = false
    }
}
