/*
 * Adds one lazy-list item: an inset card row showing the profile count and given onManageProfiles,
 * then a 24 dp gap.
 */
package com.dorronex.client.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorronex.client.model.VpnProfile

internal fun LazyListScope.manageProfilesItem(
    profiles: State<List<VpnProfile>>,
    onManageProfiles: () -> Unit
) {
    item {
        InsetCard {
            // Reads the State inside the item, so the count follows list changes.
            ManageProfilesRow(profiles.value.size, onManageProfiles)
        }
        Spacer(Modifier.height(24.dp))
    }
}
