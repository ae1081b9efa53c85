package app.tabs

import android.net.Uri
import android.widget.Toast
import app.core.ProfileToolkit
import com.dorronex.client.MainActivity
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports the profile at [uri]. If [ProfileToolkit.isEncryptedBundle]
 * accepts the file text, the text is stored in
 * [MainActivity.pendingImport]. Otherwise the parsed profile is added to
 * the store and shown on the main thread. Failures are reported on the
 * main thread.
 *
 * @param activity the host activity.
 * @param uri the imported document uri.
 */
suspend fun importUri(
    activity: MainActivity,
    uri: Uri,
) {
    try {
        // An unreadable file becomes an error, so the catch below reports it like any other
        // failure.
        val text: String = withContext(Dispatchers.IO) {
            readUriText(activity, uri)
        } ?: error("Could not read file")

        // Encrypted bundles are not parsed here. The raw text waits in pendingImport, and the
        // store and UI are left untouched.
        if (ProfileToolkit.isEncryptedBundle(text)) {
            activity.pendingImport.value = text
            return
        }

        val profile = ProfileToolkit.importProfile(activity.applicationContext, text, null)

        val store = ProfileManager.getInstance(activity.applicationContext)
        store.addProfile(profile)

        withContext(Dispatchers.Main) {
            showImportedProfile(activity, profile)
        }
    } catch (e: Exception) {
        // Read, parse and store failures all end up here, and the report is switched to the main
        // thread.
        withContext(Dispatchers.Main) {
            showImportError(activity, e)
        }
    }
}

/** The whole text of the document at [uri], or null when it cannot be opened. */
private fun readUriText(activity: MainActivity, uri: Uri): String? =
    activity.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() }

private fun showImportedProfile(activity: MainActivity, profile: VpnProfile) {
    Toast.makeText(activity, "Imported profile: ${profile.name}", Toast.LENGTH_LONG).show()
}

private fun showImportError(activity: MainActivity, e: Exception) {
    Toast.makeText(activity, "Import failed: ${e.message}", Toast.LENGTH_LONG).show()
}
