package app.profile2

import android.content.Context
import android.net.Uri
import android.util.Log
import app.core.ProfileToolkit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import y1.j_2

/**
 * Writes the exported profile bundle to [uri] and reports the result on the main thread.
 */
suspend fun exportProfileFile(
    data: ProfileKeyData,
    context: Context,
    uri: Uri,
    scope: CoroutineScope
) {
    scope.launch {
        // Read once before try so finally handles the same reference whether export succeeds or
        // fails.
        val passphrase = data.passphrase
        try {
            // A null bundle is turned into an exception so it takes the failure path.
            val bundle = ProfileToolkit.exportProfile(
                data.profile, data.includeIdentity, passphrase
            ) ?: throw IllegalStateException("Export failed")

            context.contentResolver.openOutputStream(uri)
                ?.bufferedWriter()
                ?.use { it.write(bundle) }
                ?: throw IllegalStateException("Could not write file")

            // Success is reported only after the writer has finished and closed.
            withContext(Dispatchers.Main) { ExportSuccessToast(context, data) }
        } catch (e: Exception) {
            Log.e("ProfilesScreen", "Export failed", e)
            withContext(Dispatchers.Main) { ExportFailureToast(context, e) }
        } finally {
            // The passphrase is not kept around once the export is over
            if (passphrase != null) j_2.r0(passphrase)
        }
    }
}
