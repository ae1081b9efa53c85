/*
 * Holds one tab's title plus its outlined and filled icon variants.
 */
package com.dorronex.client

import androidx.compose.ui.graphics.vector.ImageVector

data class Tab(
    val title: String,
    val outlined: ImageVector,
    val filled: ImageVector
)
