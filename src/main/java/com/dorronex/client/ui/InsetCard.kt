package com.dorronex.client.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorronex.client.ui.theme.RvpnPalette

/**
 * The settings card: full width, the same rounded shape and hairline border as the Home cards,
 * with its rows stacked inside.
 */
@Composable
internal fun InsetCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(RvpnPalette.card)
            .border(1.dp, RvpnPalette.hairline, RoundedCornerShape(14.dp)),
        content = content,
    )
}
