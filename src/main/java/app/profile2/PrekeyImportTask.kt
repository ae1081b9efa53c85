/*
 * Imports an exit-server prekey from a user-chosen JSON document into the identity store, then
 * flags the matching form entry as holding a prekey. The entry is matched by comparing each
 * entry's profileId with alias. Errors are logged and toasted, and loadingState is cleared on
 * every exit.
 */
package app.profile2

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.core.ExitPrekeyImporter
import app.core.IdentityStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrekeyImportTask(
    private val context: Context,
    private val uri: Uri,
    private val repository: IdentityStore,
    private val profileId: String,
    private val alias: String,
    private val entries: List<ProfileFormState>,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun run() {
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: throw IllegalStateException("Could not read file")
            // The whole document is read into memory on the caller's dispatcher, and the use block
            // closes the reader even if reading fails.
            val json = inputStream.bufferedReader().use { it.readText() }

            withContext(Dispatchers.IO) {
                ExitPrekeyImporter(repository, profileId, alias, json).importPrekey()
            }

            val server = entries.find { it.profileId == alias }
            // With no matching entry the store still holds the imported prekey, and only the
            // on-screen flag stays unchanged.
            if (server != null) {
                server.hasPrekeyState.value = true
            }
        } catch (e: Exception) {
            Log.e("ProfileEditor", "Exit-server prekey import failed", e)
            Toast.makeText(
                context,
                "Prekey import failed: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        } finally {
            loadingState.value = false
        }
    }
}
