/*
 * Builds the app's root UI. It fetches the VPN, profile and settings services once and feeds the
 * saved appearance and dynamic-colour choice into the theme. The Scaffold body switches on the
 * selected tab index, and tab 1 shows either Settings or Profiles depending on a second saved flag
 * that any bottom-bar tap clears. A one-shot update check at start fills a state that the update
 * dialog reads. The app-wide dialogs are drawn after the Scaffold, so they sit over whichever tab
 * is shown.
 */
package ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import com.dorronex.client.MainActivity
import com.dorronex.client.ProfilesDismissAction
import com.dorronex.client.ProfilesOpenAction
import com.dorronex.client.ProfilesOpenStateFactory
import com.dorronex.client.ProfilesTabSelectAction
import com.dorronex.client.SelectedTabStateFactory
import com.dorronex.client.Tab
import com.dorronex.client.service.AppearanceMode
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.SettingsStore
import com.dorronex.client.service.UpdateCheckResult
import com.dorronex.client.service.UpdateChecker
import com.dorronex.client.service.UpdateInfo
import com.dorronex.client.service.VpnManager
import com.dorronex.client.ui.HomeScreen
import com.dorronex.client.ui.ServerIdentityMismatchDialog
import com.dorronex.client.ui.SettingsScreen
import com.dorronex.client.ui.UpdateAvailableDialog
import com.dorronex.client.ui.profiles.EncryptedProfileDialog
import com.dorronex.client.ui.profiles.ProfilesScreen
import com.dorronex.client.ui.theme.RVPNTheme
import com.dorronex.client.ui.theme.RvpnPalette

/**
 * The list index is the tab number that the body's when matches on: 0 shows Home, and 1 shows
 * Settings or Profiles. Reordering this list means reordering those branches too.
 */
private val tabs = listOf(
    Tab("Home", Icons.Outlined.Home, Icons.Filled.Home),
    Tab("Settings", Icons.Outlined.Settings, Icons.Filled.Settings),
)

/**
 * The activity's root content: the theme, a bottom bar of [tabs] (tab 0 Home; tab 1 Settings, or
 * Profiles while they are open) and the dialogs that belong to the whole app.
 */
@Composable
fun ContentBuilder(activity: MainActivity) {
    // remember keeps one reference across recompositions, so each getInstance call runs once per
    // composition rather than on every recomposition.
    val vpnManager = remember { VpnManager.getInstance(activity) }
    val profileManager = remember { ProfileManager.getInstance(activity) }
    val settingsStore = remember { SettingsStore.getInstance(activity) }
    // This recomposes whenever the store's appearance flow emits, so a theme chosen in Settings
    // changes darkTheme below without a restart.
    val appearance by settingsStore.appearance.collectAsState()
    // Shared with the Settings switch, so the theme follows it at once
    val dynamicColor = remember { mutableStateOf(settingsStore.dynamicColor) }
    // Both states go through rememberSaveable, so the open tab and the Profiles flag survive
    // activity recreation; the factories passed as init give their starting values.
    val selectedTab = rememberSaveable(init = SelectedTabStateFactory)
    val profilesOpen = rememberSaveable(init = ProfilesOpenStateFactory)
    // The automatic update check, at most once per 24 h; an update found opens the update dialog
    val startUpdate = remember { mutableStateOf<UpdateInfo?>(null) }
    // Keyed on Unit, this effect starts once when the content enters composition and not on
    // recomposition. Any result other than UpdateAvailable, including a check that is not yet due,
    // leaves startUpdate null, so no dialog shows.
    LaunchedEffect(Unit) {
        (UpdateChecker.checkIfDue(activity) as? UpdateCheckResult.UpdateAvailable)?.let { startUpdate.value = it.info }
    }

    // SYSTEM follows the device setting, while LIGHT and DARK ignore it; with DARK saved, the
    // theme is dark even on a light system.
    val darkTheme = when (appearance) {
        AppearanceMode.SYSTEM -> isSystemInDarkTheme()
        AppearanceMode.LIGHT -> false
        AppearanceMode.DARK -> true
    }
    RVPNTheme(darkTheme = darkTheme, dynamicColor = dynamicColor.value) {
        Scaffold(
            containerColor = RvpnPalette.paper,
            bottomBar = {
                NavigationBar(containerColor = RvpnPalette.card) {
                    tabs.forEachIndexed { index, tab ->
                        val selected = selectedTab.intValue == index
                        // Every tab tap also clears profilesOpen. Pressing Settings while Profiles
                        // is open returns to the Settings list, and going to Home and back never
                        // reopens Profiles.
                        NavigationBarItem(
                            selected = selected,
                            onClick = {
                                selectedTab.intValue = index
                                profilesOpen.value = false
                            },
                            icon = { Icon(if (selected) tab.filled else tab.outlined, contentDescription = null) },
                            label = { Text(tab.title) },
                        )
                    }
                }
            },
        ) { padding ->
            when (selectedTab.intValue) {
                0 -> HomeScreen(
                    vpnManager,
                    profileManager,
                    Modifier.padding(padding),
                    onManageProfiles = ProfilesTabSelectAction(selectedTab, profilesOpen),
                )
                // Tab 1 is shared: while profilesOpen is true it shows Profiles in place of the
                // Settings list, and the index stays 1 either way.
                1 -> if (profilesOpen.value) {
                    ProfilesScreen(profileManager, Modifier.padding(padding), onBack = ProfilesDismissAction(profilesOpen))
                } else {
                    SettingsScreen(
                        settingsStore,
                        profileManager,
                        Modifier.padding(padding),
                        onManageProfiles = ProfilesOpenAction(profilesOpen),
                        dynamicColor = dynamicColor,
                    )
                }
                else -> {}
            }
        }
        // Drawn inside the theme but outside the Scaffold, so these dialogs can appear over any
        // tab. The update dialog gets null while no update is pending, and dismissing it sets
        // startUpdate back to null.
        ServerIdentityMismatchDialog(vpnManager, profileManager)
        UpdateAvailableDialog(startUpdate.value, onDismiss = { startUpdate.value = null })
        EncryptedProfileDialog(activity)
    }
}
