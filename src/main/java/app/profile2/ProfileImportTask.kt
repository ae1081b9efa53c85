/*
 * Imports a password-protected profile file through ProfileToolkit and reports the result on the
 * main dispatcher. A success toast is built from the returned summary, and a failure toast from
 * the exception.
 */
package app.profile2

import android.content.Context
import android.util.Log
import app.core.ProfileManager
import app.core.ProfileToolkit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileImportTask(
    private val context: Context,
    private val filePath: String,
    private val password: CharArray,
    private val profileRepo: ProfileManager
) {
    suspend fun run() {
        try {
            // The inner try handles import errors, and the outer finally also covers a throwing
            // toast or cancellation. This means the caller's password array is zeroed on every
            // exit and cannot be reused after run.
            try {
                val summary = ProfileToolkit.importProfile(context, filePath, password)

                withContext(Dispatchers.Main) {
                    ImportSuccessToast(profileRepo, summary, context).show()
                }
            } catch (e: Exception) {
                Log.e("ProfilesScreen", "Import failed", e)
                withContext(Dispatchers.Main) {
                    ImportFailureToast(context, e).show()
                }
            }
        } finally {
            // Wipe the password from memory.
            password.fill('\u0000')
        }
    }
}
