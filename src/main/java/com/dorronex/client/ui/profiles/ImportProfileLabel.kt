package com.dorronex.client.ui.profiles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label content for the "Import Profile" outlined button. */
@Composable
fun RowScope.ImportProfileLabel() {
    // No color given, so the text takes the enclosing button's content color.
    Text("Import Profile")
}
