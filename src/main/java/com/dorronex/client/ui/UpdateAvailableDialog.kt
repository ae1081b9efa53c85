/*
 * Renders an update prompt as a Material 3 alert dialog built from an UpdateInfo, or nothing when
 * that is null, so the caller decides visibility by what it passes in. Back press, tapping outside
 * and both buttons all end in onDismiss. Download first starts an ACTION_VIEW intent for info.url
 * and only then calls onDismiss. The body stacks a fixed message, the version line and optional
 * notes.
 */
package com.dorronex.client.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dorronex.client.service.UpdateInfo
import com.dorronex.client.ui.theme.RvpnPalette
import com.dorronex.client.ui.theme.RvpnTypography

/**
 * Modal shown when a newer version is available. Shows nothing while [info] is null.
 *
 * The primary action hands the download URL to whatever app handles it via an
 * ACTION_VIEW intent, then dismisses the dialog.
 */
@Composable
fun UpdateAvailableDialog(info: UpdateInfo?, onDismiss: () -> Unit) {
    info ?: return
    // The context is read here, during composition, because the Download click lambda runs later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)))
                onDismiss()
            }) { Text("Download") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Later") }
        },
        title = { Text("Update available") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("A new version of R-VPN is ready to download.", style = MaterialTheme.typography.bodyMedium, color = RvpnPalette.ink)
                // For versionName "1.4.2" and versionCode 42 this shows "Version 1.4.2 (42)".
                Text("Version ${info.versionName} (${info.versionCode})", style = RvpnTypography.monoCaption, color = RvpnPalette.slate)
                // Null, empty or whitespace-only notes add no row, so the column then holds only
                // two texts.
                info.notes?.takeIf { it.isNotBlank() }?.let {
                    Text(it, style = MaterialTheme.typography.bodyMedium, color = RvpnPalette.slate)
                }
            }
        },
        containerColor = RvpnPalette.card,
        titleContentColor = RvpnPalette.ink,
        textContentColor = RvpnPalette.slate,
    )
}
