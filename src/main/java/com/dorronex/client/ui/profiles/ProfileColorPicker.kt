/*
 * Shows every ProfileColor entry as a tappable circular swatch in a horizontal row and highlights
 * the one equal to selectedColor. The picker holds no state, so the caller must pass the new color
 * back as selectedColor for the highlight to move.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorronex.client.model.ProfileColor
import com.dorronex.client.ui.theme.RvpnPalette

@Composable
fun ProfileColorPicker(
    selectedColor: ProfileColor,
    onColorSelected: (ProfileColor) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = modifier
    ) {
        items(ProfileColor.entries) { item ->
            val isSelected = item == selectedColor
            val borderWidth = if (isSelected) 2.5.dp else 1.dp
            val borderColor = if (isSelected) RvpnPalette.blue else RvpnPalette.hairline

            // Clipping comes before background so the fill is round, and the border is applied
            // after background so it draws on top of the fill.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(item.colorValue)
                    .border(borderWidth, borderColor, CircleShape)
                    .clickable { onColorSelected(item) }
            )
        }
    }
}
