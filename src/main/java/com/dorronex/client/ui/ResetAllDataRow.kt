/*
 * Draws the red, full-width "Reset All Data" row. Tapping it does not reset anything by itself. It
 * only sets the shared confirmation flag to true, and whatever reads that flag carries out the
 * reset.
 */
package com.dorronex.client.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorronex.client.ui.theme.RvpnPalette

@Composable
internal fun ResetAllDataRow(showResetConfirmation: MutableState<Boolean>) {
    // clickable is applied before padding, so the touch area covers the padding as well as the
    // icon and the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { showResetConfirmation.value = true }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // With a null contentDescription, accessibility services skip the icon and take the row's
        // label from the Text next to it.
        Icon(Icons.Filled.Delete, contentDescription = null, tint = RvpnPalette.red, modifier = Modifier.size(22.dp))
        Text("Reset All Data", color = RvpnPalette.red, style = MaterialTheme.typography.bodyLarge)
    }
}
