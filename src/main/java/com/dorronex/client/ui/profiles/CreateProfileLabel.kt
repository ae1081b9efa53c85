package com.dorronex.client.ui.profiles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label content for the Create Profile button. */
@Composable
fun RowScope.CreateProfileLabel() {
    // No color given, so the text takes the enclosing button's content color.
    Text("Create Profile")
}
