/*
 * Holds one complete set of fifteen named color tokens that a theme supplies to the UI.
 */
package com.dorronex.client.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, two palettes with the same fifteen colors compare equal.
 */
data class RvpnColors(
    val blue: Color,
    val blueDeep: Color,
    val sky: Color,
    val blueTint: Color,
    val ink: Color,
    val slate: Color,
    val offFill: Color,
    val offBorder: Color,
    val amber: Color,
    val amberTint: Color,
    val green: Color,
    val red: Color,
    val paper: Color,
    val card: Color,
    val hairline: Color,
)
