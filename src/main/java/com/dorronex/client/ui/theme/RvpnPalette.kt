package com.dorronex.client.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Token object exposed as composable getters, so screens write `RvpnPalette.Blue` etc.
 *  and read the active [RvpnColors] from [LocalRvpnColors]. */
object RvpnPalette {
    val Blue: Color @Composable get() = LocalRvpnColors.current.blue
    val BlueDeep: Color @Composable get() = LocalRvpnColors.current.blueDeep
    val Sky: Color @Composable get() = LocalRvpnColors.current.sky
    val BlueTint: Color @Composable get() = LocalRvpnColors.current.blueTint
    val Ink: Color @Composable get() = LocalRvpnColors.current.ink
    val Slate: Color @Composable get() = LocalRvpnColors.current.slate
    val OffFill: Color @Composable get() = LocalRvpnColors.current.offFill
    val OffBorder: Color @Composable get() = LocalRvpnColors.current.offBorder
    val Amber: Color @Composable get() = LocalRvpnColors.current.amber
    val AmberTint: Color @Composable get() = LocalRvpnColors.current.amberTint
    val Green: Color @Composable get() = LocalRvpnColors.current.green
    val Red: Color @Composable get() = LocalRvpnColors.current.red
    val Paper: Color @Composable get() = LocalRvpnColors.current.paper
    val Card: Color @Composable get() = LocalRvpnColors.current.card
    val Hairline: Color @Composable get() = LocalRvpnColors.current.hairline
}
