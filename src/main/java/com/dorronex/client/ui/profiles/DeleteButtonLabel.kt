package com.dorronex.client.ui.profiles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorronex.client.ui.theme.RvpnPalette

/** Label content for the Delete text button. */
@Composable
fun RowScope.DeleteButtonLabel() {
    // The explicit red overrides the color the enclosing button would otherwise supply.
    Text("Delete", color = RvpnPalette.red)
}
