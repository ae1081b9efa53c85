/*
 * Draws a blue file-upload icon for import actions.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.dorronex.client.ui.theme.RvpnPalette

/** Import icon. */
@Composable
fun ImportIcon() {
    // "Import" is the content description that accessibility services read.
    Icon(Icons.Filled.FileUpload, "Import", tint = RvpnPalette.blue)
}
