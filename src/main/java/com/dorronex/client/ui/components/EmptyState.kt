/*
 * Renders a centered placeholder column with a decorative icon, a headline title, a body
 * description and a single button that runs the caller's callback. The caller supplies all text
 * and the action, while colors come from RvpnPalette and text styles from MaterialTheme
 * typography.
 */
package com.dorronex.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorronex.client.ui.theme.RvpnPalette

@Composable
fun EmptyState(
    title: String,
    description: String,
    actionLabel: String,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so full width and the 32 dp inner padding are added
    // on top of whatever the caller passes.
    Column(
        modifier           = modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // A null contentDescription keeps accessibility services from announcing the icon, leaving
        // the title to carry the meaning.
        Icon(
            Icons.Default.AddCircleOutline,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint     = RvpnPalette.offBorder,
        )
        // The gaps widen from 16 to 8 to 24 dp, keeping title and description together and setting
        // the button apart.
        Spacer(Modifier.height(16.dp))
        Text(title, style = MaterialTheme.typography.headlineSmall,
            color = RvpnPalette.ink, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text(description, style = MaterialTheme.typography.bodyMedium,
            color = RvpnPalette.slate, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        // No state is kept here, so each tap only calls onAction and the caller decides what
        // changes.
        Button(onClick = onAction) { Text(actionLabel) }
    }
}
