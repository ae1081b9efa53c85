/*
 * Builds the lazy-list content for the profiles screen from the current profile list and the
 * selected id. With no profiles it emits a single empty-state item. Otherwise it splits the
 * profiles into the one matching selectedId and the rest, gives each group its own label, and ends
 * with a footer. Row callbacks either call ProfileManager.selectProfile or write into the shared
 * MutableState holders that drive the editor and the export target.
 */
package com.dorronex.client.ui.profiles

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager

/**
 * The returned lambda reads the State values only when it runs, so the list it builds reflects
 * their values at that moment.
 */
internal fun ProfilesListContent(profiles: State<List<VpnProfile>>, editingProfile: MutableState<VpnProfile?>, showEditor: MutableState<Boolean>, importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>, selectedId: State<String?>, profileManager: ProfileManager, exportTarget: MutableState<VpnProfile?>): LazyListScope.() -> Unit {
    return {
        // An empty list produces just the empty-state item, with no section labels and no footer.
        if (profiles.value.isEmpty()) {
            item {
                ProfilesEmptyItem(
                    editingProfile = editingProfile,
                    showEditor = showEditor,
                    importLauncher = importLauncher,
                )
            }
        } else {
            // The selected profile is listed in its own section above the others.
            val selected = profiles.value.filter { it.id == selectedId.value }
            // Filtering keeps the original list order, and if no profile id matches selectedId,
            // every profile lands here and the active section is skipped.
            val unselected = profiles.value.filter { it.id != selectedId.value }

            if (selected.isNotEmpty()) {
                item {
                    ActiveSectionLabel()
                }
                // Keys are profile ids, so ids must be unique across both sections, because
                // Compose rejects duplicate keys within one lazy list.
                items(
                    count = selected.size,
                    key = { index -> selected[index].id },
                    contentType = { null },
                ) { index ->
                    val profile = selected[index]
                    ProfileRow(
                        profile = profile,
                        isSelected = true,
                        onSelect = {
                            profileManager.selectProfile(profile.id)
                        },
                        onEdit = {
                            editingProfile.value = profile
                            showEditor.value = true
                        },
                        onExport = { exportTarget.value = profile },
                    )
                    // The spacer sits inside each item, so the gap follows every row, including
                    // the last row of the section.
                    Spacer(Modifier.height(8.dp))
                }
            }

            // These rows differ from the active ones only in having isSelected set to false, and
            // tapping one selects it through ProfileManager.
            if (unselected.isNotEmpty()) {
                item {
                    OtherProfilesSectionLabel()
                }
                items(
                    count = unselected.size,
                    key = { index -> unselected[index].id },
                    contentType = { null },
                ) { index ->
                    val profile = unselected[index]
                    ProfileRow(
                        profile = profile,
                        isSelected = false,
                        onSelect = {
                            profileManager.selectProfile(profile.id)
                        },
                        onEdit = {
                            editingProfile.value = profile
                            showEditor.value = true
                        },
                        onExport = { exportTarget.value = profile },
                    )
                    Spacer(Modifier.height(8.dp))
                }
            }

            // The footer appears only when at least one profile exists.
            item {
                ProfilesFooterItem(
                    editingProfile = editingProfile,
                    showEditor = showEditor,
                )
            }
        }
    }
}
