package com.dorronex.client.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorronex.client.service.AppearanceMode
import com.dorronex.client.service.SettingsStore
import com.dorronex.client.ui.theme.RvpnPalette

/**
 * The appearance card: the "Theme" row (current mode, opens the Theme sheet) and the
 * "Dynamic Colour" switch, which writes the state the theme reads.
 */
internal fun LazyListScope.appearanceItem(
    showAppearanceSheet: MutableState<Boolean>,
    appearance: State<AppearanceMode>,
    dynamicColor: MutableState<Boolean>,
    settingsStore: SettingsStore,
) {
    item {
        InsetCard {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ShowAppearanceSheetAction(showAppearanceSheet))
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("Theme", modifier = Modifier.weight(1f), color = RvpnPalette.ink, style = MaterialTheme.typography.bodyLarge)
                Text(appearance.value.displayName, color = RvpnPalette.slate, style = MaterialTheme.typography.bodyMedium)
                Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = RvpnPalette.slate, modifier = Modifier.size(20.dp))
            }
            HorizontalDivider(color = RvpnPalette.hairline)
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text("Dynamic Colour", color = RvpnPalette.ink, style = MaterialTheme.typography.bodyLarge)
                    Text("Use wallpaper colours on Android 12+", color = RvpnPalette.slate, style = MaterialTheme.typography.bodySmall)
                }
                Switch(checked = dynamicColor.value, onCheckedChange = DynamicColorChanged(settingsStore, dynamicColor))
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
