package com.dorronex.client.ui.profiles

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Back button that calls onBack on every click, with the back arrow.
 */
@Composable
internal fun BackNavigationIcon(onBack: () -> Unit) {
    IconButton(onClick = onBack) { BackIcon() }
}
