package com.dorronex.client.ui.profiles

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Back button that calls onBack on every click, with a text arrow.
 */
private class BackNavigationIcon(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onBack) { Text("<") }
    }
}
