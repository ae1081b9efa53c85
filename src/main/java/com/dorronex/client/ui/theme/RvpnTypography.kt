/*
 * Defines monospace text styles for small readout labels and their values, colored from
 * RvpnPalette.
 */
package com.dorronex.client.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val RvpnMonoFontFamily: FontFamily = FontFamily.Monospace

/** Small helpers for readout-style micro-type (monospace micro-labels). */
object RvpnTypography {
    val monoCaption: TextStyle
        @Composable get() = TextStyle(
            fontFamily = RvpnMonoFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            color = RvpnPalette.slate,
        )

    /**
     * This is one size step larger and medium weight, in ink rather than slate, to stand out
     * beside monoCaption.
     */
    val monoValue: TextStyle
        @Composable get() = TextStyle(
            fontFamily = RvpnMonoFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            color = RvpnPalette.ink,
        )
}
