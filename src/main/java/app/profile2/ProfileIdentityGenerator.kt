/*
 * Creates the identity of one profile inside the caller's scope. Only the generation step moves
 * onto the IO dispatcher, while the flag updates, the fingerprint lookup and the failure toast run
 * in the scope's own context.
 */
package app.profile2

import android.util.Log
import android.widget.Toast
import app.core.IdentityStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import J.b0_2

/**
 * Generates the identity of [profileId] off the main thread, tracking progress in [loading].
 */
fun android.content.Context.generateIdentity(
    store: IdentityStore,
    profileId: String,
    scope: kotlinx.coroutines.CoroutineScope,
    loading: b0_2<Boolean>,
    done: b0_2<Boolean>,
    identity: b0_2<String?>
) {
    scope.launch {
        loading.value = true
        try {
            // This is checked before generation starts, so the flag passed on tells whether a key
            // file already existed for this profile.
            val replacing = store.identityKeyFile(profileId).exists()
            withContext(Dispatchers.IO) {
                ProfileIdentityGenerator(store, profileId, replacing)
            }
            done.value = true
            identity.value = store.fingerprint(profileId)
        } catch (e: Exception) {
            Log.e("ProfileEditor", "Identity generation failed", e)
            Toast.makeText(this@generateIdentity, "Identity generation failed: ${e.message}", Toast.LENGTH_LONG).show()
        } finally {
            loading.value = false
        }
    }
}
