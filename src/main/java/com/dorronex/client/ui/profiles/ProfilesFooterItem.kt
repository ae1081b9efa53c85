/*
 * Ends the profile list with an AddProfileRow, with 8 dp of space above it and 24 dp below. The
 * row's action clears editingProfile and then raises showEditor, the same steps ProfilesEmptyItem
 * uses.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorronex.client.model.VpnProfile

@Composable
internal fun LazyItemScope.ProfilesFooterItem(
    editingProfile: MutableState<VpnProfile?>,
    showEditor: MutableState<Boolean>,
) {
    Spacer(Modifier.height(8.dp))
    AddProfileRow(
        {
            // editingProfile is cleared so that the editor never shows a previously edited
            // profile.
            editingProfile.value = null
            showEditor.value = true
        },
    )
    Spacer(Modifier.height(24.dp))
}
