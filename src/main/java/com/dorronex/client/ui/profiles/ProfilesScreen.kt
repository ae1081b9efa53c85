/*
 * Puts the Profiles list on screen and drives its overlays through remembered state. The editor
 * sheet follows showEditor and editingProfile, the export dialog follows exportTarget, and the
 * delete confirmation follows the id in showDeleteConfirm. Export is a chain: the dialog's choice
 * is parked in pendingExport and the system file creator opens with exportFileName. Its result
 * then either starts exportProfileFile or wipes the passphrase. Import runs the chosen document
 * through importUri.
 */
package com.dorronex.client.ui.profiles

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.tabs.importUri
import com.dorronex.client.MainActivity
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.ui.theme.RvpnPalette
import kotlinx.coroutines.launch

/**
 * The Profiles screen of the Settings tab: the list of profiles (tap selects, Edit opens the
 * editor sheet, Export the export dialog), Import of a profile file, the editor sheet, and the
 * delete confirmation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfilesScreen(profileManager: ProfileManager, modifier: Modifier = Modifier, onBack: () -> Unit) {
    // collectAsState recomposes the screen whenever ProfileManager's profiles or selected id
    // change.
    val profiles = profileManager.profiles.collectAsState()
    val selectedId = profileManager.selectedProfileId.collectAsState()
    val editingProfile = remember { mutableStateOf<VpnProfile?>(null) }
    val showEditor = remember { mutableStateOf(false) }
    // Holds the id of the profile waiting for delete confirmation; null means no dialog.
    val showDeleteConfirm = remember { mutableStateOf<String?>(null) }
    // The cast requires the screen to be hosted in MainActivity; any other context throws
    // ClassCastException.
    val activity = LocalContext.current as MainActivity
    // Imports and exports run on past the screen: the user may leave it while a bundle is decrypted.
    val scope = activity.lifecycleScope
    val exportTarget = remember { mutableStateOf<VpnProfile?>(null) }
    // The CreateDocument callback only receives a Uri, so the dialog's choice waits here between
    // the dialog and the file picker.
    val pendingExport = remember { mutableStateOf<ProfileKeyData?>(null) }
    // The chosen file goes the way of a file opened from another app.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch { importUri(activity, uri) }
    }
    // The file is created with the application/x-rvpn-profile type, and the offered name comes
    // from exportFileName at launch.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/x-rvpn-profile")) { uri ->
        val data = pendingExport.value ?: return@rememberLauncherForActivityResult
        // Clearing first keeps a later result from reusing the same data. When the picker is
        // cancelled (null uri), the passphrase is zeroed here, since exportProfileFile never runs.
        pendingExport.value = null
        if (uri != null) scope.launch { exportProfileFile(data, activity, uri) } else data.passphrase?.fill('\u0000')
    }

    Scaffold(
        modifier = modifier,
        containerColor = RvpnPalette.paper,
        topBar = {
            TopAppBar(
                title = { Text("Profiles", color = MaterialTheme.colorScheme.secondary) },
                navigationIcon = { BackNavigationIcon(onBack) },
                actions = { ImportActionIcon(importLauncher) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = RvpnPalette.paper),
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
            content = ProfilesListContent(profiles, editingProfile, showEditor, importLauncher, selectedId, profileManager, exportTarget),
        )
    }

    // onDelete closes the sheet before setting the id, so the delete confirmation replaces the
    // sheet rather than appearing over it.
    if (showEditor.value) {
        ProfileEditorSheet(
            editingProfile = editingProfile.value,
            profileManager = profileManager,
            onDismiss = { showEditor.value = false },
            onDelete = { id ->
                showEditor.value = false
                showDeleteConfirm.value = id
            },
        )
    }

    // onConfirm clears exportTarget first, closing the dialog as the file picker opens; from then
    // on the ProfileKeyData holds the passphrase array.
    exportTarget.value?.let { profile ->
        ExportProfileDialog(
            profile = profile,
            onConfirm = { includeIdentity, passphrase ->
                exportTarget.value = null
                pendingExport.value = ProfileKeyData(profile, includeIdentity, passphrase)
                exportLauncher.launch(exportFileName(profile))
            },
            onDismiss = { exportTarget.value = null },
        )
    }

    // Dismissing and Cancel share clearDeleteConfirmAction; only the confirm button gets the id,
    // through deleteProfileAction.
    showDeleteConfirm.value?.let { id ->
        AlertDialog(
            onDismissRequest = clearDeleteConfirmAction(showDeleteConfirm),
            title = { Text("Delete Profile") },
            text = { Text("Are you sure you want to delete this profile? This action cannot be undone.") },
            confirmButton = {
                TextButton(onClick = deleteProfileAction(profileManager, id, showDeleteConfirm)) { DeleteButtonLabel() }
            },
            dismissButton = {
                TextButton(onClick = clearDeleteConfirmAction(showDeleteConfirm)) { Text("Cancel") }
            },
        )
    }
}
