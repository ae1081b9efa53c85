/*
 * Draws a blue back-arrow icon for the profiles screens.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.dorronex.client.ui.theme.RvpnPalette

/** Back arrow icon. */
@Composable
fun BackIcon() {
    // AutoMirrored flips the arrow in right-to-left layouts, and "Back" is the description that
    // accessibility services read.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = RvpnPalette.blue)
}
