/*
 * Shows a modal dialog while the mismatch state held by VpnManager is non-null, listing the pinned
 * and received identities one above the other. Every way out, including each button and dismissal
 * from outside, ends by calling clearIdentityMismatch. The Update pin and Remove profile actions
 * first change the profile through ProfileManager. Those changes are skipped when the mismatch has
 * no profileId, and Update pin is also skipped when getProfile finds no profile, but the dialog is
 * still cleared in those cases.
 */
package com.dorronex.client.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.VpnManager
import com.dorronex.client.ui.theme.RvpnPalette
import com.dorronex.client.ui.theme.RvpnTypography

/**
 * Surfaces a server identity mismatch as a modal dialog. Driven by
 * [VpnManager.identityMismatch]; cleared when the user takes action.
 *
 * Three actions:
 *   - **Update pin** (primary): overwrite the stored pin with
 *     [IdentityMismatch.actual].
 *   - **Remove profile** (destructive, secondary): delete the profile.
 *   - **Cancel** (tertiary): dismiss the dialog without action.
 */
@Composable
fun ServerIdentityMismatchDialog(
    vpnManager: VpnManager,
    profileManager: ProfileManager,
) {
    // collectAsState with no initial value reads a StateFlow, so each new value it emits
    // recomposes this dialog.
    val mismatch by vpnManager.identityMismatch.collectAsState()
    // A null mismatch returns early, so nothing is drawn. The button lambdas capture this local,
    // so they act on the mismatch that was shown.
    val current = mismatch ?: return

    // onDismissRequest (back press or a tap outside) only clears the mismatch, like Cancel, and
    // leaves the profile untouched.
    AlertDialog(
        onDismissRequest = { vpnManager.clearIdentityMismatch() },
        title = { Text("Server identity changed") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    "The server is presenting a different cryptographic identity than the one you pinned. " +
                    "This can happen if the operator rotated keys — or if someone is intercepting your connection.",
                    color = RvpnPalette.ink,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The label "Pinned:" plus three spaces is 10 characters, the same as "Received:"
                // plus one space. With the mono style, the two values start in the same column for
                // side-by-side comparison.
                Text(
                    "Pinned:   ${current.expected}",
                    style = RvpnTypography.monoCaption,
                    color = RvpnPalette.slate,
                )
                Text(
                    "Received: ${current.actual}",
                    style = RvpnTypography.monoCaption,
                    color = RvpnPalette.slate,
                )
            }
        },
        confirmButton = {
            // "Update pin" — trust the new identity by storing it as the pin.
            TextButton(
                onClick = {
                    current.profileId?.let { profileId ->
                        profileManager.getProfile(profileId)?.let { profile ->
                            profileManager.updateProfile(profile.copy(serverFingerprint = current.actual))
                        }
                    }
                    vpnManager.clearIdentityMismatch()
                },
            ) { Text("Update pin") }
        },
        dismissButton = {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The profile is deleted by id only. With a null profileId nothing is deleted, but
                // the dialog still closes.
                TextButton(
                    onClick = {
                        current.profileId?.let { profileId ->
                            profileManager.deleteProfile(profileId)
                        }
                        vpnManager.clearIdentityMismatch()
                    },
                ) { Text("Remove profile") }
                // Only the mismatch is cleared, and the stored pin and profile stay as they were.
                TextButton(onClick = { vpnManager.clearIdentityMismatch() }) {
                    Text("Cancel")
                }
            }
        },
        containerColor = RvpnPalette.card,
        titleContentColor = RvpnPalette.ink,
        textContentColor = RvpnPalette.slate,
    )
}
