/*
 * Reads a user-chosen JSON document through the content resolver and imports it as a profile
 * bundle into the identity store under the given profile name. Success sets successState, while
 * any exception is logged and shown as a long toast. failureState is set to false on every exit,
 * whether or not the import succeeded.
 */
package app.profile2

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.core.IdentityStore
import app.core.ProfileBundleImporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrekeyFileImport(
    private val context: Context,
    private val uri: Uri,
    private val repository: IdentityStore,
    private val profileName: String,
    private val successState: MutableState<Boolean>,
    private val failureState: MutableState<Boolean>
) {
    suspend fun run() {
        try {
            // openInputStream can return null when the provider has nothing to open, so that case
            // becomes an exception and takes the same log-and-toast path.
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: throw IllegalStateException("Could not read file")
            // The use block closes the reader even if reading throws.
            val jsonString = inputStream.bufferedReader().use { it.readText() }

            withContext(Dispatchers.IO) {
                ProfileBundleImporter(repository, profileName, jsonString).importBundle()
            }
            successState.value = true
        } catch (e: Exception) {
            Log.e("ProfileEditor", "Prekey import failed", e)
            Toast.makeText(
                context,
                "Prekey import failed: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        } finally {
            failureState.value = false
        }
    }
}
