package com.dorronex.client.ui.profiles

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dorronex.client.service.ProfileIdentityService

// Reads a prekey bundle from the picked file and imports it for one exit server.
// On success the matching exit draft is marked as having a prekey; failures are
// logged and shown as a toast. The importing flag is always cleared at the end.

@Suppress("Recycle")
internal suspend fun importExitServerPrekey(
    context: Context,
    uri: Uri,
    service: ProfileIdentityService,
    profileId: String,
    targetId: String,
    exitServerDrafts: SnapshotStateList<ExitServerDraft>,
    isImportingExitPrekey: MutableState<Boolean>,
) {
    try {
        // A null stream turns into a thrown error, so an unreadable file gets the same
        // log-and-toast path; use closes the reader either way.
        val text =
            context.contentResolver.openInputStream(uri)?.bufferedReader().use { it?.readText() }
                ?: error("Could not read file")
        service.importExitServerPrekeyBundle(profileId, targetId, text)
        // Reached only after a successful import; if no draft has targetId, nothing is marked.
        exitServerDrafts.firstOrNull { it.id == targetId }?.let { it.hasPrekey = true }
    } catch (e: Exception) {
        Log.e("ProfileEditor", "Exit-server prekey import failed", e)
        Toast.makeText(context, "Prekey import failed: ${e.message}", Toast.LENGTH_LONG).show()
    } finally {
        isImportingExitPrekey.value = false
    }
}
