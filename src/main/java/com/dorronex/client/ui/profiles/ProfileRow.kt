/*
 * Draws the pieces of the Profiles list: one row per profile, the Add Profile footer, and the
 * state shown when the list is empty. None of them holds state. Each tap goes straight to a
 * callback the caller supplies, and selection only changes how the row's border is drawn.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.ui.displayHost
import com.dorronex.client.ui.theme.RvpnPalette
import com.dorronex.client.ui.theme.RvpnTypography

/**
 * One profile of the Profiles list: its colour, name and host; a tap selects it, Edit opens the
 * editor on it, Export the export dialog. The active profile has a blue border.
 */
@Composable
fun ProfileRow(
    profile: VpnProfile,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onExport: () -> Unit,
) {
    // One shape serves clip, background and border, so the fill and the outline share the same
    // rounded corners.
    val shape = RoundedCornerShape(14.dp)
    // Modifier order matters here. Clip comes before background so the fill is rounded, and
    // clickable comes before padding so the whole row, padding included, answers taps. Selected
    // rows get a 2dp blue border and others a 1dp hairline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(RvpnPalette.card)
            .border(if (isSelected) 2.dp else 1.dp, if (isSelected) RvpnPalette.blue else RvpnPalette.hairline, shape)
            .clickable(onClick = onSelect)
            .padding(start = 14.dp, top = 4.dp, bottom = 4.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 12dp dot filled with the profile's colour.
        Box(Modifier.size(12.dp).clip(CircleShape).background(profile.color.colorValue))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column only the width the two buttons leave, so a long name or
        // host is cut with an ellipsis instead of pushing the buttons off the row.
        Column(Modifier.weight(1f).padding(vertical = 8.dp)) {
            Text(
                profile.name,
                style = MaterialTheme.typography.titleMedium,
                color = RvpnPalette.ink,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(2.dp))
            Text(profile.displayHost(), style = RvpnTypography.monoCaption, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // The buttons take their own taps, so pressing Edit or Export does not also select the
        // row.
        TextButton(onClick = onEdit) { EditButtonLabel() }
        TextButton(onClick = onExport) { Text("Export", color = RvpnPalette.blue) }
    }
}

/** The footer button of the Profiles list that opens the editor for a new profile. */
@Composable
fun AddProfileRow(onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        // No content description, since the text beside it says the same.
        Icon(Icons.Filled.Add, null, Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text("Add Profile")
    }
}

/** What the Profiles list shows without profiles: create one, or import one from a file. */
@Composable
fun EmptyProfilesState(onCreate: () -> Unit, onImport: () -> Unit) {
    // Content is centred in the available width, with 32dp of padding on every side.
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative icon, so it has no content description.
        Icon(Icons.Outlined.Folder, null, Modifier.size(64.dp), tint = RvpnPalette.offBorder)
        Spacer(Modifier.height(16.dp))
        Text("No Profiles", style = MaterialTheme.typography.headlineSmall, color = RvpnPalette.ink)
        Spacer(Modifier.height(8.dp))
        Text(
            "Create a profile, or import one from a .rvpn file.",
            style = MaterialTheme.typography.bodyMedium,
            color = RvpnPalette.slate,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
        // Create is the filled, primary button, and Import is the outlined one below it.
        Button(onClick = onCreate) { CreateProfileLabel() }
        Spacer(Modifier.height(8.dp))
        OutlinedButton(onClick = onImport) { ImportProfileLabel() }
    }
}
