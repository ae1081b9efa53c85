package com.dorronex.client.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorronex.client.ui.theme.RvpnPalette

/** The screen's "Settings" title. */
internal fun LazyListScope.settingsHeaderItem() {
    item {
        Text(
            "Settings",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            color = RvpnPalette.ink,
            style = MaterialTheme.typography.headlineLarge,
        )
    }
}

/** A section's name above its card ("Profiles", "Appearance", "About"). */
internal fun LazyListScope.sectionHeaderItem(title: String) {
    item {
        Text(
            title,
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
            color = RvpnPalette.slate,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
