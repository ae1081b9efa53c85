/*
 * Imports a profile file in the given scope by reading its whole text first and then letting the
 * content choose the path. A missing stream, a read error or an import error all end in the same
 * log entry and main-thread failure notice.
 */
package app.profile2

import android.content.Context
import android.net.Uri
import android.util.Log
import app.core.ProfileManager
import app.core.ProfileToolkit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.gesture.ProfileRepository

/**
 * Reads a profile file from [uri] and hands its contents over on the main thread.
 */
fun importProfileFile(
    context: Context,
    uri: Uri,
    repository: ProfileRepository,
    manager: ProfileManager,
    scope: CoroutineScope
) {
    scope.launch {
        try {
            val text = context.contentResolver.openInputStream(uri)
                ?.bufferedReader()
                ?.use { it.readText() }
                ?: throw IllegalStateException("Could not read file")

            // Encrypted text is not imported here. Its raw text goes on to the main-thread step,
            // while plain text is imported below with a null third argument.
            if (ProfileToolkit.isEncryptedBundle(text)) {
                withContext(Dispatchers.Main) { ProfileNameSaveTask(repository, text) }
            } else {
                val profile = ProfileToolkit.importProfile(context, text, null)
                withContext(Dispatchers.Main) { ImportSuccessNotifier(manager, profile, context) }
            }
        } catch (e: Exception) {
            Log.e("ProfilesScreen", "Import failed", e)
            withContext(Dispatchers.Main) { ImportFailureNotifier(context, e) }
        }
    }
}
