/*
 * Copies a source profile's exit-server prekey bundle into a draft. It reads the bundle JSON from
 * the source's file, imports it through the identity service under the profile and draft IDs, and
 * logs and toasts any failure.
 */
package com.dorronex.client.ui.profiles

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileIdentityService
import com.dorronex.client.ui.displayHost

import java.io.File

internal suspend fun copyExitServerPrekey(
    source: VpnProfile,
    profileIdentityService: ProfileIdentityService,
    profileId: String,
    draft: ExitServerDraft,
    context: Context
) {
    try {
        val bundleJson = File(source.prekeyBundlePath).readText()
        profileIdentityService.importExitServerPrekeyBundle(profileId, draft.id, bundleJson)
        // Set only after the import returns, so a failed read or import leaves the flag unchanged.
        draft.hasPrekey = true
    } catch (error: Exception) {
        Log.e("ProfileEditor", "Exit-server prekey copy failed", error)
        Toast.makeText(
            context,
            "Could not copy prekey bundle from \"${source.displayHost()}\": ${error.message}",
            Toast.LENGTH_LONG
        ).show()
    }
}
