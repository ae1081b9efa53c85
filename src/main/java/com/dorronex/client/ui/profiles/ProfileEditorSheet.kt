package com.dorronex.client.ui.profiles

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileIdentityService
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.ui.InsetCard
import com.dorronex.client.ui.theme.RvpnPalette
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The profile editor ("New Profile" / "Edit Profile") in a bottom sheet: its sections, Save, and
 * for an existing profile the Delete row. A new profile gets its id when the sheet opens, so its
 * identity and prekey files are written under that id before it is saved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileEditorSheet(
    editingProfile: VpnProfile?,
    profileManager: ProfileManager,
    onDismiss: () -> Unit,
    onDelete: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val identityService = remember { ProfileIdentityService.getInstance(context) }
    val profileId = remember { editingProfile?.id ?: UUID.randomUUID().toString() }
    // A new profile starts from the model's defaults.
    val initial = editingProfile ?: VpnProfile(name = "", serverAddress = "", identityKeyPath = "", prekeyBundlePath = "")

    val name = remember { mutableStateOf(initial.name) }
    val selectedColor = remember { mutableStateOf(initial.color) }
    val serverAddress = remember { mutableStateOf(initial.serverAddress) }
    val serverFingerprint = remember { mutableStateOf(initial.serverFingerprint.orEmpty()) }
    val trustOnFirstUse = remember { mutableStateOf(initial.trustOnFirstUse) }
    val dnsServers = remember { mutableStateOf(initial.dnsServers.joinToString(", ")) }
    val mtu = remember { mutableStateOf(initial.mtu.toString()) }
    val splitTunnelEnabled = remember { mutableStateOf(initial.splitTunnelEnabled) }
    val bypassCountries = remember { mutableStateOf(initial.builtinBypassCountries) }
    val blockAds = remember { mutableStateOf(initial.blockAds) }
    val bypassDomains = remember { mutableStateOf(initial.bypassDomains.joinToString(", ")) }
    val tunnelDomains = remember { mutableStateOf(initial.tunnelDomains.joinToString(", ")) }
    val exitServerDrafts = remember {
        initial.extraServers.map { exit ->
            val rule = initial.routingRules[exit.name]
            ExitServerDraft(
                id = exit.id,
                name = exit.name,
                address = exit.serverAddress,
                fingerprint = exit.serverFingerprint.orEmpty(),
                domainsText = rule?.domains.orEmpty().joinToString(", "),
                ipsText = rule?.ips.orEmpty().joinToString(", "),
                hasPrekey = identityService.hasExitServerPrekeyBundle(profileId, exit.id),
            )
        }.toMutableStateList()
    }
    val hasIdentity = remember { mutableStateOf(identityService.hasIdentity(profileId)) }
    val hasPrekey = remember { mutableStateOf(identityService.hasPrekeyBundle(profileId)) }
    val identityFingerprint = remember { mutableStateOf(identityService.getFingerprint(profileId)) }
    val isGeneratingIdentity = remember { mutableStateOf(false) }
    val isImportingPrekey = remember { mutableStateOf(false) }
    val isImportingExitPrekey = remember { mutableStateOf(false) }
    val exitPrekeyTarget = remember { mutableStateOf<String?>(null) }

    val prekeyLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            isImportingPrekey.value = true
            scope.launch { importPrekey(context, uri, identityService, profileId, hasPrekey, isImportingPrekey) }
        }
    }
    val exitPrekeyLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val targetId = exitPrekeyTarget.value
        if (uri != null && targetId != null) {
            isImportingExitPrekey.value = true
            scope.launch {
                importExitServerPrekey(context, uri, identityService, profileId, targetId, exitServerDrafts, isImportingExitPrekey)
            }
        }
    }

    val canSave = name.value.isNotBlank() && serverAddress.value.isNotBlank()
    val onSave = { profile: VpnProfile ->
        if (editingProfile == null) {
            profileManager.addProfile(profile)
        } else {
            // What the form does not edit stays as it was.
            profileManager.updateProfile(
                profile.copy(
                    createdAt = editingProfile.createdAt,
                    lastConnectedAt = editingProfile.lastConnectedAt,
                    isDefault = editingProfile.isDefault,
                    signedX25519Seen = editingProfile.signedX25519Seen,
                    bypassNetworks = editingProfile.bypassNetworks,
                ),
            )
        }
        onDismiss()
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = RvpnPalette.paper,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onDismiss) { Text("Cancel", color = RvpnPalette.slate) }
            Text(
                if (editingProfile == null) "New Profile" else "Edit Profile",
                style = MaterialTheme.typography.titleMedium,
                color = RvpnPalette.ink,
                modifier = Modifier.weight(1f),
            )
            TextButton(
                onClick = {
                    SaveProfileAction(
                        exitServerDrafts.filter { !it.isCompletelyEmpty }, identityService, profileId, onSave,
                        name, selectedColor, serverAddress, serverFingerprint, trustOnFirstUse, dnsServers, mtu,
                        splitTunnelEnabled, bypassCountries, blockAds, bypassDomains, tunnelDomains,
                    )()
                },
                enabled = canSave,
            ) {
                Text("Save", color = if (canSave) RvpnPalette.blue else RvpnPalette.slate, fontWeight = FontWeight.SemiBold)
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            EditorSection("Profile") { NameAndColorContent(name, selectedColor)() }
            EditorSection("Server") { ServerSection(serverAddress, trustOnFirstUse, serverFingerprint) }
            SectionLabel("Exit Servers")
            exitServerDrafts.forEach { draft ->
                key(draft.id) {
                    ExitServerCard(
                        draft = draft,
                        importing = isImportingExitPrekey.value,
                        onImportPrekey = {
                            exitPrekeyTarget.value = draft.id
                            exitPrekeyLauncher.launch(arrayOf("application/json"))
                        },
                        onRemove = { exitServerDrafts.remove(draft) },
                    )
                }
                Spacer(Modifier.height(8.dp))
            }
            val otherProfiles = profileManager.profiles.collectAsState().value.filter { it.id != profileId }
            AddExitServerButton(otherProfiles) { source ->
                val draft = ExitServerDraft(
                    name = source.name,
                    address = source.serverAddress,
                    fingerprint = source.serverFingerprint.orEmpty(),
                )
                exitServerDrafts.add(draft)
                scope.launch { copyExitServerPrekey(source, identityService, profileId, draft, context) }
            }
            EditorSection("Identity") {
                ProfileEditorSheetIdentityContent(
                    hasIdentity, hasPrekey, identityFingerprint, scope, identityService, profileId, context,
                    isGeneratingIdentity, prekeyLauncher, isImportingPrekey,
                )()
            }
            EditorSection("Network") { ProfileEditorFormFields(dnsServers, mtu)() }
            EditorSection("Traffic") { TunnelAndAdsSection(splitTunnelEnabled, blockAds, bypassCountries) }
            EditorSection("Domains") { DomainCellsSection(bypassDomains, tunnelDomains) }
            if (editingProfile != null) {
                Spacer(Modifier.height(8.dp))
                InsetCard {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onDelete(profileId) }
                            .heightIn(min = 56.dp)
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(Icons.Filled.Delete, null, Modifier.size(20.dp), tint = RvpnPalette.red)
                        Text("Delete Profile", style = MaterialTheme.typography.bodyLarge, color = RvpnPalette.red)
                    }
                }
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}

/** A section of the editor: its title above a card. */
@Composable
private fun EditorSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    SectionLabel(title)
    InsetCard(content)
}

/** The Server card: the entry server's address, trust on first use, and its pinned fingerprint. */
@Composable
private fun ServerSection(
    serverAddress: MutableState<String>,
    trustOnFirstUse: MutableState<Boolean>,
    serverFingerprint: MutableState<String>,
) {
    FormField(
        label = "Server Address",
        value = serverAddress.value,
        onValueChange = { serverAddress.value = it },
        placeholder = "wss://vpn.example.com/api/v1/ws",
        mono = true,
        singleLine = true,
    )
    Divider()
    ToggleRow("Trust on First Use", trustOnFirstUse.value, { trustOnFirstUse.value = it })
    Divider()
    FormField(
        label = "Server Fingerprint",
        value = serverFingerprint.value,
        onValueChange = { serverFingerprint.value = it },
        placeholder = "auto-pinned on first connect",
        mono = true,
        singleLine = true,
    )
}

/** One exit server of the profile: its fields, its prekey bundle, and its routing domains and IPs. */
@Composable
private fun ExitServerCard(draft: ExitServerDraft, importing: Boolean, onImportPrekey: () -> Unit, onRemove: () -> Unit) {
    InsetCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            FormField("Name", draft.name, { draft.name = it }, Modifier.weight(1f), singleLine = true)
            IconButton(onClick = onRemove) { Icon(Icons.Filled.Delete, "Remove exit server", tint = RvpnPalette.red) }
        }
        Divider()
        FormField(
            "Server Address", draft.address, { draft.address = it },
            placeholder = "wss://sg.example.com/api/v1/ws", mono = true, singleLine = true,
        )
        Divider()
        FormField(
            "Server Fingerprint", draft.fingerprint, { draft.fingerprint = it },
            placeholder = "optional \u2014 trust on first use if empty", mono = true, singleLine = true,
        )
        Divider()
        IdentityStatusRow("Prekey Bundle", draft.hasPrekey, if (draft.hasPrekey) "Loaded" else "Not imported")
        Divider()
        Row(Modifier.fillMaxWidth().heightIn(min = 48.dp).padding(horizontal = 16.dp, vertical = 4.dp)) {
            TextButton(onClick = onImportPrekey, enabled = !importing) { Text("Import Prekey\u2026") }
        }
        Divider()
        FormField("Route Domains", draft.domainsText, { draft.domainsText = it }, placeholder = "google.com, cloudflare.com", mono = true)
        Divider()
        FormField("Route IPs", draft.ipsText, { draft.ipsText = it }, placeholder = "8.8.8.8/32, 1.1.1.0/24", mono = true)
    }
}

/**
 * "Add Exit Server": a menu of the other profiles; the one picked becomes an exit server of this
 * profile, with its prekey bundle copied. Without other profiles it is disabled, with a hint.
 */
@Composable
private fun AddExitServerButton(otherProfiles: List<VpnProfile>, onPick: (VpnProfile) -> Unit) {
    val menuOpen = remember { mutableStateOf(false) }
    val enabled = otherProfiles.isNotEmpty()
    Row(Modifier.fillMaxWidth().heightIn(min = 48.dp), verticalAlignment = Alignment.CenterVertically) {
        Box {
            TextButton(onClick = { menuOpen.value = true }, enabled = enabled) {
                val color = if (enabled) RvpnPalette.blue else RvpnPalette.slate
                Icon(Icons.Filled.Add, null, Modifier.size(18.dp), tint = color)
                Spacer(Modifier.width(4.dp))
                Text("Add Exit Server", color = color)
            }
            DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                otherProfiles.forEach { profile ->
                    DropdownMenuItem(
                        text = { Text(profile.name) },
                        onClick = {
                            menuOpen.value = false
                            onPick(profile)
                        },
                    )
                }
            }
        }
    }
    if (!enabled) {
        Text("add another profile first", style = MaterialTheme.typography.bodySmall, color = RvpnPalette.slate)
    }
}
