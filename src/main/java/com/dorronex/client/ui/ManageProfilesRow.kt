package com.dorronex.client.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorronex.client.ui.theme.RvpnPalette

/** "Manage Profiles" with the number of profiles; the whole row opens the Profiles screen. */
@Composable
internal fun ManageProfilesRow(count: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Manage Profiles", modifier = Modifier.weight(1f), color = RvpnPalette.ink, style = MaterialTheme.typography.bodyLarge)
        Text("$count", color = RvpnPalette.slate, style = MaterialTheme.typography.bodyMedium)
        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = RvpnPalette.slate, modifier = Modifier.size(20.dp))
    }
}
