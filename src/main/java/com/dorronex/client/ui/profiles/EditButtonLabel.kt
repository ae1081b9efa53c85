package com.dorronex.client.ui.profiles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorronex.client.ui.theme.RvpnPalette

/** Label content for the Edit text button. */
@Composable
fun RowScope.EditButtonLabel() {
    // RowScope receiver means this is only callable inside a Row, such as a button's content slot.
    Text("Edit", color = RvpnPalette.blue)
}
