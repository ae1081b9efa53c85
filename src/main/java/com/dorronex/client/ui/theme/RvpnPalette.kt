/*
 * Defines a light and a dark set of color tokens and publishes the active set through a
 * composition local. Screens read tokens through the object's getters, which look up the current
 * set at each access. The values therefore follow whatever a surrounding provider supplies, and
 * fall back to the light set when none does.
 */
package com.dorronex.client.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

// Token values are passed in RvpnColors constructor order.
val LightRvpnColors = RvpnColors(
    Color(0xFF1B4DF5),
    Color(0xFF1438C4),
    Color(0xFF5E86FF),
    Color(0xFFEAF0FF),
    Color(0xFF0B1A33),
    Color(0xFF5B6B85),
    Color(0xFFEFF1F4),
    Color(0xFFD9DEE6),
    Color(0xFFF2A413),
    Color(0xFFFEF3DC),
    Color(0xFF22B04B),
    Color(0xFFD8342A),
    Color(0xFFFAFAF7),
    Color(0xFFFFFFFF),
    Color(0xFFE6E7E2),
)

/**
 * Keeps the light set's blue, blueDeep, sky, amber, green and red values and changes only the
 * tint, text, fill, border and surface tokens; blueTint and offFill share one value here.
 */
val DarkRvpnColors = RvpnColors(
    Color(0xFF1B4DF5),
    Color(0xFF1438C4),
    Color(0xFF5E86FF),
    Color(0xFF1F2E4F),
    Color(0xFFF5F7FB),
    Color(0xFF8FA0BC),
    Color(0xFF1F2E4F),
    Color(0xFF2C3D62),
    Color(0xFFF2A413),
    Color(0xFF2B2412),
    Color(0xFF22B04B),
    Color(0xFFD8342A),
    Color(0xFF0B1A33),
    Color(0xFF142347),
    Color(0xFF1B2A45),
)

/**
 * compositionLocalOf lets only the composables that read this local recompose when a provider
 * swaps the set.
 */
val LocalRvpnColors: ProvidableCompositionLocal<RvpnColors> = compositionLocalOf { LightRvpnColors }

/** Token object exposed as composable getters, so screens write `RvpnPalette.blue` etc.
 *  and read the active [RvpnColors] from [LocalRvpnColors]. */
object RvpnPalette {
    /**
     * Each getter is composable because reading current needs a composition, so calling one from
     * non-composable code does not compile.
     */
    val blue: Color @Composable get() = LocalRvpnColors.current.blue
    val blueDeep: Color @Composable get() = LocalRvpnColors.current.blueDeep
    val sky: Color @Composable get() = LocalRvpnColors.current.sky
    val blueTint: Color @Composable get() = LocalRvpnColors.current.blueTint
    val ink: Color @Composable get() = LocalRvpnColors.current.ink
    val slate: Color @Composable get() = LocalRvpnColors.current.slate
    val offFill: Color @Composable get() = LocalRvpnColors.current.offFill
    val offBorder: Color @Composable get() = LocalRvpnColors.current.offBorder
    val amber: Color @Composable get() = LocalRvpnColors.current.amber
    val amberTint: Color @Composable get() = LocalRvpnColors.current.amberTint
    val green: Color @Composable get() = LocalRvpnColors.current.green
    val red: Color @Composable get() = LocalRvpnColors.current.red
    val paper: Color @Composable get() = LocalRvpnColors.current.paper
    val card: Color @Composable get() = LocalRvpnColors.current.card
    val hairline: Color @Composable get() = LocalRvpnColors.current.hairline
}
