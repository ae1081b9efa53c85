/*
 * Turns a user's export choice into a .rvpn file. ExportProfileDialog collects whether to include
 * the identity key and an optional passphrase. The caller wraps that in a ProfileKeyData, offers
 * exportFileName as the suggested name in a document picker, then calls exportProfileFile with the
 * chosen Uri. That function builds the bundle through ProfileToolkit.exportProfile, writes it off
 * the main thread, reports the outcome in a toast and zeroes the passphrase. The passphrase
 * travels as a CharArray from dialog to export so this last step can overwrite it in place.
 */
package com.dorronex.client.ui.profiles

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.core.ProfileToolkit
import com.dorronex.client.model.VpnProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the export dialog asked for: the profile, whether its identity key goes along, the passphrase. */
internal class ProfileKeyData(val profile: VpnProfile, val includeIdentity: Boolean, val passphrase: CharArray?)

/** The file name offered for [profile]: its name with unsafe characters as '-', then ".rvpn". */
internal fun exportFileName(profile: VpnProfile): String =
    profile.name.replace(Regex("[^A-Za-z0-9._-]"), "-").trim('-').ifEmpty { "profile" } + ".rvpn"

/**
 * "Export “name”": include the identity key or not, and a passphrase (with its confirmation) that
 * encrypts the file; it is required with the identity key, and without it an empty one gives a
 * plain file. [onConfirm] gets the choice and the passphrase, or null for none.
 */
@Composable
internal fun ExportProfileDialog(
    profile: VpnProfile,
    onConfirm: (includeIdentity: Boolean, passphrase: CharArray?) -> Unit,
    onDismiss: () -> Unit,
) {
    val includeIdentity = remember { mutableStateOf(false) }
    val passphrase = remember { mutableStateOf("") }
    val confirmation = remember { mutableStateOf("") }
    // Both fields must match, and then the passphrase needs 8 or more characters, or must be empty
    // with the identity key left out. For example, "" twice without the key gives true (plain
    // file), and "" twice with the key gives false. "abc" twice gives false, and "abcdefgh" twice
    // gives true either way.
    val canExport = passphrase.value == confirmation.value &&
        (passphrase.value.length >= 8 || (passphrase.value.isEmpty() && !includeIdentity.value))
    // Export hands onConfirm a new CharArray of the passphrase, or null when it is empty; given
    // canExport, that is either null or at least 8 characters.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Export \u201c${profile.name}\u201d") },
        text = {
            Column {
                // The toggleable Row makes the label a tap target too. The Checkbox below has a
                // null onCheckedChange, so it only draws the state and the row's handler does the
                // toggling.
                Row(
                    modifier = Modifier.toggleable(includeIdentity.value, role = Role.Checkbox) { includeIdentity.value = it },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked = includeIdentity.value, onCheckedChange = null)
                    Text("Include my identity key")
                }
                Text(
                    if (includeIdentity.value) {
                        "The identity key is what makes this device known to your servers. Include it to move this " +
                            "profile to another device without re-registering. The file will be encrypted with your passphrase."
                    } else {
                        "Without the identity key, the other device registers as a new device. Enter a passphrase to " +
                            "encrypt the file, or leave it empty for an unencrypted file."
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = passphrase.value,
                    onValueChange = { passphrase.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(if (includeIdentity.value) "Passphrase" else "Passphrase (optional)") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
                Spacer(Modifier.height(8.dp))
                // isError waits until something is typed here, so an empty confirmation isn't
                // flagged while the first field is being filled.
                OutlinedTextField(
                    value = confirmation.value,
                    onValueChange = { confirmation.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Confirm passphrase") },
                    isError = confirmation.value.isNotEmpty() && confirmation.value != passphrase.value,
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
                // Empty is not flagged because it is a valid choice without the identity key; with
                // the key, an empty passphrase just keeps Export disabled.
                if (passphrase.value.length in 1..7) {
                    Text("At least 8 characters", color = MaterialTheme.colorScheme.error)
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(includeIdentity.value, passphrase.value.takeIf { it.isNotEmpty() }?.toCharArray()) },
                enabled = canExport,
            ) { Text("Export") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/**
 * Writes the bundle [data] asks for to [uri] (encrypted when it has a passphrase), reports the
 * result in a toast, and wipes the passphrase.
 */
internal suspend fun exportProfileFile(data: ProfileKeyData, context: Context, uri: Uri) {
    try {
        // Building and writing the bundle run on the IO dispatcher; the toasts come after
        // withContext returns, on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            // A null bundle becomes an IllegalStateException through error(), so the toast then
            // reads "Export failed: Export failed".
            val bundle = ProfileToolkit.exportProfile(data.profile, data.includeIdentity, data.passphrase)
                ?: error("Export failed")
            // A null stream from openOutputStream short-circuits the chain to the elvis and fails
            // with "Could not write file"; use closes the writer once the text is written.
            context.contentResolver.openOutputStream(uri)?.bufferedWriter()?.use { it.write(bundle) }
                ?: error("Could not write file")
        }
        Toast.makeText(context, "Exported profile: ${data.profile.name}", Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        Log.e("ProfilesScreen", "Export failed", e)
        Toast.makeText(context, "Export failed: ${e.message}", Toast.LENGTH_LONG).show()
    } finally {
        // Runs after success and after any caught failure, writing NUL over the same array the
        // dialog created; a null passphrase is skipped.
        data.passphrase?.fill('\u0000')
    }
}
