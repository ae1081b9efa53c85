package app.tabs

import android.widget.Toast
import app.core.ProfileToolkit
import com.dorronex.client.MainActivity
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports the profile described by [text], decoding it off the main
 * thread and wiping [secret] once the attempt finishes. On success
 * the new profile is added to the store and a toast confirms the
 * name; on failure a toast reports the reason.
 *
 * @param activity the host activity.
 * @param text the raw profile text.
 * @param secret chars passed to the decoder; wiped here.
 */
suspend fun importText(
    activity: MainActivity,
    text: String,
    secret: CharArray,
) {
    try {
        try {
            val profile = withContext(Dispatchers.IO) {
                decodeProfile(activity, text, secret)
            }

            val store = ProfileManager.getInstance(activity.applicationContext)
            store.addProfile(profile)

            // Toasts run on the caller's dispatcher. Only the decode is moved to IO.
            Toast.makeText(activity, "Imported profile: ${profile.name}", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(activity, "Import failed: ${e.message}", Toast.LENGTH_LONG).show()
        }
    } finally {
        // The outer finally wipes secret on every exit, whether decoding and storing succeed, fail
        // or are cancelled.
        wipeChars(secret)
    }
}

/** Decrypts and parses the bundle [text] with the passphrase [secret]. */
private fun decodeProfile(activity: MainActivity, text: String, secret: CharArray): VpnProfile =
    ProfileToolkit.importProfile(activity.applicationContext, text, secret)

/** Overwrites [chars] so the passphrase does not stay in memory. */
private fun wipeChars(chars: CharArray) = chars.fill('\u0000')
