/*
 * Shows EmptyProfilesState in place of the profile list and hands it two actions: one opens the
 * editor with editingProfile cleared, and the other launches importLauncher to pick a document.
 */
package com.dorronex.client.ui.profiles

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dorronex.client.model.VpnProfile

@Composable
internal fun LazyItemScope.ProfilesEmptyItem(
    editingProfile: MutableState<VpnProfile?>,
    showEditor: MutableState<Boolean>,
    importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
) {
    EmptyProfilesState(
        {
            // editingProfile is cleared so that the editor never opens on a profile left over from
            // an earlier edit.
            editingProfile.value = null
            showEditor.value = true
        },
        { importLauncher.launch(arrayOf("application/json", "*/*")) },
    )
}
