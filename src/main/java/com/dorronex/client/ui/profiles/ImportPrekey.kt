package com.dorronex.client.ui.profiles

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.dorronex.client.service.ProfileIdentityService

// Reads a prekey bundle from the picked file and imports it for the profile.
// On success the shared `hasPrekey` flag is set; failures are logged and shown
// as a toast. The importing flag is always cleared at the end.

@Suppress("Recycle")
internal suspend fun importPrekey(
    context: Context,
    uri: Uri,
    service: ProfileIdentityService,
    profileId: String,
    hasPrekey: MutableState<Boolean>,
    isImportingPrekey: MutableState<Boolean>,
) {
    try {
        // A null stream becomes a thrown error, reported like any import failure; use closes the
        // reader either way.
        val text =
            context.contentResolver.openInputStream(uri)?.bufferedReader().use { it?.readText() }
                ?: error("Could not read file")
        service.importPrekeyBundle(profileId, text)
        // Set only after the import returns without throwing, so a failed import leaves the flag
        // unchanged.
        hasPrekey.value = true
    } catch (e: Exception) {
        Log.e("ProfileEditor", "Prekey import failed", e)
        Toast.makeText(context, "Prekey import failed: ${e.message}", Toast.LENGTH_LONG).show()
    } finally {
        isImportingPrekey.value = false
    }
}
