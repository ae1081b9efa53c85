package com.dorronex.client.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.dorronex.client.service.AppearanceMode
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.SettingsStore
import com.dorronex.client.service.UpdateInfo
import com.dorronex.client.ui.theme.RvpnPalette

/**
 * The Settings tab: profiles, appearance, updates and reset, with the Theme sheet, the reset
 * confirmation and the update dialog. [dynamicColor] is the root's state that the theme reads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    settingsStore: SettingsStore,
    profileManager: ProfileManager,
    modifier: Modifier = Modifier,
    onManageProfiles: () -> Unit,
    dynamicColor: MutableState<Boolean>,
) {
    val context = LocalContext.current
    val profiles = profileManager.profiles.collectAsState()
    val appearance = settingsStore.appearance.collectAsState()
    val showAppearanceSheet = remember { mutableStateOf(false) }
    val updateRowState = remember { mutableStateOf<UpdateRowState>(UpdateRowState.Idle) }
    val manualUpdate = remember { mutableStateOf<UpdateInfo?>(null) }
    val installedPkg = remember { context.packageManager.getPackageInfo(context.packageName, 0) }
    val showResetConfirmation = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    LazyColumn(modifier, contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)) {
        settingsLazyColumnContent(
            onManageProfiles, profiles, showAppearanceSheet, appearance, dynamicColor, settingsStore,
            updateRowState, scope, manualUpdate, installedPkg, showResetConfirmation,
        )
    }

    if (showAppearanceSheet.value) {
        ModalBottomSheet(onDismissRequest = HideAppearanceSheet(showAppearanceSheet), containerColor = RvpnPalette.card) {
            Text(
                "Theme",
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                color = RvpnPalette.ink,
                style = MaterialTheme.typography.titleLarge,
            )
            AppearanceMode.entries.forEach { mode ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = SelectAppearance(settingsStore, mode, showAppearanceSheet))
                        .padding(horizontal = 24.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(mode.displayName, modifier = Modifier.weight(1f), color = RvpnPalette.ink, style = MaterialTheme.typography.bodyLarge)
                    if (mode == appearance.value) {
                        Icon(Icons.Filled.Check, contentDescription = null, tint = RvpnPalette.blue, modifier = Modifier.size(20.dp))
                    }
                }
            }
            TextButton(
                onClick = HideAppearanceSheet(showAppearanceSheet),
                modifier = Modifier.align(Alignment.End).padding(horizontal = 16.dp, vertical = 8.dp),
            ) { Text("Done") }
        }
    }

    if (showResetConfirmation.value) {
        AlertDialog(
            onDismissRequest = HideResetConfirmation(showResetConfirmation),
            confirmButton = {
                TextButton(onClick = ResetAllData(settingsStore, profileManager, showResetConfirmation, dynamicColor)) {
                    Text("Reset", color = RvpnPalette.red)
                }
            },
            dismissButton = {
                TextButton(onClick = HideResetConfirmation(showResetConfirmation)) { Text("Cancel") }
            },
            title = { Text("Reset All Data?") },
            text = { Text("This will delete all profiles and reset all settings. This action cannot be undone.") },
            containerColor = RvpnPalette.card,
            titleContentColor = RvpnPalette.ink,
            textContentColor = RvpnPalette.slate,
        )
    }

    UpdateAvailableDialog(manualUpdate.value, onDismiss = { manualUpdate.value = null })
}
