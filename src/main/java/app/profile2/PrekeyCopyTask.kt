/*
 * Copies a prekey bundle from another profile's JSON file into the identity store for one
 * exit-server form entry. Failures are logged and shown as a long toast naming the source host,
 * and are not rethrown.
 */
package app.profile2

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.core.ExitPrekeyImporter
import app.core.IdentityStore
import app.profile.SessionInfo
import app.vpn.ui.VpnComposables.getDisplayHost
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrekeyCopyTask(
    private val profile: SessionInfo,
    private val repository: IdentityStore,
    private val bundleName: String,
    private val entry: ProfileFormState,
    private val context: Context
) {
    suspend fun run() {
        try {
            val bundleJson = File(profile.path).readText()
            withContext(Dispatchers.IO) {
                ExitPrekeyImporter(repository, bundleName, entry.profileId, bundleJson).importPrekey()
            }
            // This line is reached only when the import returned without throwing, so the flag is
            // set only after a completed import.
            entry.hasPrekeyState.value = true
        } catch (e: Exception) {
            Log.e("ProfileEditor", "Exit-server prekey copy failed", e)
            Toast.makeText(context, "Could not copy prekey bundle from \"${getDisplayHost(profile)}\": ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
