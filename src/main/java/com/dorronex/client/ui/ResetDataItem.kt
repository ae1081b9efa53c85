/*
 * Adds a single list item holding the reset row inside an InsetCard, a warning caption, and
 * trailing space.
 */
package com.dorronex.client.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorronex.client.ui.theme.RvpnPalette

internal fun LazyListScope.resetDataItem(showResetConfirmation: MutableState<Boolean>) {
    item {
        // The spacers sit inside the same item, so the card, the caption and the gaps scroll as
        // one block.
        InsetCard { ResetAllDataRow(showResetConfirmation) }
        Spacer(Modifier.height(8.dp))
        Text(
            "Permanently deletes all profiles and settings. This can't be undone.",
            style = MaterialTheme.typography.bodySmall,
            color = RvpnPalette.slate,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // settingsLazyColumnContent emits this item last, so this 80 dp spacer pads the end of the
        // list.
        Spacer(Modifier.height(80.dp))
    }
}
