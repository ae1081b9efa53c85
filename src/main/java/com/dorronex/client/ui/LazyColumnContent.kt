/*
 * Builds the settings screen by calling item builders on a LazyListScope in a fixed order. The
 * caller owns every state passed in. This function only hands each state to the builder that reads
 * or writes it. Because each MutableState is shared, a write made from inside an item, such as
 * raising showAppearanceSheet or showResetConfirmation, is seen by every other holder of that
 * state.
 */
package com.dorronex.client.ui

import android.content.pm.PackageInfo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.AppearanceMode
import com.dorronex.client.service.SettingsStore
import com.dorronex.client.service.UpdateInfo

import kotlinx.coroutines.CoroutineScope

internal fun LazyListScope.settingsLazyColumnContent(
    onManageProfiles: () -> Unit,
    profiles: State<List<VpnProfile>>,
    showAppearanceSheet: MutableState<Boolean>,
    appearance: State<AppearanceMode>,
    dynamicColor: MutableState<Boolean>,
    settingsStore: SettingsStore,
    updateRowState: MutableState<UpdateRowState>,
    scope: CoroutineScope,
    manualUpdate: MutableState<UpdateInfo?>,
    installedPkg: PackageInfo,
    showResetConfirmation: MutableState<Boolean>,
) {
    // Lazy list rows appear in the order they are emitted, so each section header must be called
    // just before the builder it titles.
    settingsHeaderItem()
    sectionHeaderItem("Profiles")
    manageProfilesItem(profiles, onManageProfiles)
    sectionHeaderItem("Appearance")
    appearanceItem(showAppearanceSheet, appearance, dynamicColor, settingsStore)
    sectionHeaderItem("About")
    updateItem(updateRowState, scope, manualUpdate, installedPkg)
    resetDataItem(showResetConfirmation)
}
