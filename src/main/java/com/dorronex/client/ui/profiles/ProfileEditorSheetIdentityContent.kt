/*
 * Composable profile-editor section that shows whether an identity key and a prekey bundle exist,
 * the fingerprint once known, and buttons to generate the key or pick a prekey file. All status
 * lives in MutableState objects the caller owns. The generate button calls ProfileIdentityService
 * from a coroutine in the supplied scope and writes the results back into those states. The import
 * button only opens a JSON document picker, whose result is handled by the code that created
 * prekeyLauncher. isGeneratingIdentity works as a busy flag that disables the generate button and
 * swaps its label for a spinner.
 */
package com.dorronex.client.ui.profiles

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorronex.client.service.ProfileIdentityService
import com.dorronex.client.ui.theme.RvpnPalette
import com.dorronex.client.ui.theme.RvpnTypography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.content.Context
import android.util.Log
import android.widget.Toast
import android.net.Uri

internal class ProfileEditorSheetIdentityContent(
    private val hasIdentity: MutableState<Boolean>,
    private val hasPrekey: MutableState<Boolean>,
    private val identityFingerprint: MutableState<String?>,
    private val scope: CoroutineScope,
    private val profileIdentityService: ProfileIdentityService,
    private val profileId: String,
    private val context: Context,
    private val isGeneratingIdentity: MutableState<Boolean>,
    private val prekeyLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val isImportingPrekey: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        IdentityStatusRow(
            label = "Identity Key",
            present = hasIdentity.value,
            statusText = if (hasIdentity.value) "Present" else "Not generated",
        )
        Divider()
        IdentityStatusRow(
            label = "Prekey Bundle",
            present = hasPrekey.value,
            statusText = if (hasPrekey.value) "Loaded" else "Not imported",
        )

        // Copying to a local lets the null check smart-cast, and the fingerprint block appears
        // only once a value is set.
        val fingerprint = identityFingerprint.value
        if (fingerprint != null) {
            Divider()
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Fingerprint",
                    style = MaterialTheme.typography.bodyMedium,
                    color = RvpnPalette.slate,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = fingerprint,
                    style = RvpnTypography.monoValue,
                )
            }
        }

        Divider()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Disabled once the coroutine sets the busy flag, so repeated taps do not start
            // overlapping generations for the same profile.
            TextButton(
                onClick = {
                    scope.launch {
                        // Cleared in finally, so a failure or exception never leaves the button
                        // stuck disabled with a spinner.
                        isGeneratingIdentity.value = true
                        try {
                            // An existing key is replaced only through "Regenerate Identity".
                            profileIdentityService.generateIdentity(profileId, force = hasIdentity.value)
                            // Flags change only after generateIdentity returns. If getFingerprint
                            // then throws, hasIdentity is already true while the fingerprint keeps
                            // its old value.
                            hasIdentity.value = true
                            identityFingerprint.value = profileIdentityService.getFingerprint(profileId)
                        } catch (e: Exception) {
                            // Any Exception is logged and shown with its message in a long toast,
                            // and the flags keep their previous values.
                            Log.e("ProfileEditor", "Identity generation failed", e)
                            Toast.makeText(context, "Identity generation failed: ${e.message}", Toast.LENGTH_LONG).show()
                        } finally {
                            isGeneratingIdentity.value = false
                        }
                    }
                },
                enabled = !isGeneratingIdentity.value,
            ) {
                // Branches are checked in order, so while busy the spinner and "Generating…" show
                // even if a key already exists.
                when {
                    isGeneratingIdentity.value -> {
                        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                        Spacer(Modifier.width(8.dp))
                        Text("Generating\u2026")
                    }
                    hasIdentity.value -> Text("Regenerate Identity")
                    else -> Text("Generate Identity")
                }
            }
            // Only JSON documents are offered, and the button is disabled while isImportingPrekey
            // is true.
            TextButton(
                onClick = { prekeyLauncher.launch(arrayOf("application/json")) },
                enabled = !isImportingPrekey.value,
            ) {
                Text("Import Prekey")
            }
        }
    }
}
