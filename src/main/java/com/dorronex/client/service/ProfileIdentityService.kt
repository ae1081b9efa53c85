package com.dorronex.client.service

import android.content.Context
import android.util.Log
import java.io.File

/**
 * Manages per-profile identity material.
 *
 * Each profile stores its identity key and prekey bundle in a separate directory:
 *   ```
 *   filesDir/
 *     identities/
 *       <profile-id>/
 *         identity.key
 *         prekey_bundle.json
 *   ```
 *
 * This keeps the identities of different profiles isolated from each other.
 */
class ProfileIdentityService private constructor(private val context: Context) {

    companion object {
        private const val TAG = "ProfileIdentityService"
        private const val IDENTITIES_DIR = "identities"
        private const val IDENTITY_FILE = "identity.key"
        private const val PREKEY_FILE = "prekey_bundle.json"

        /** Filename prefix for per-exit-server prekey bundles within a profile dir. */
        private const val EXIT_PREKEY_PREFIX = "exit_"
        /** Filename suffix for per-exit-server prekey bundles. */
        private const val EXIT_PREKEY_SUFFIX = ".json"

        @Volatile
        private var instance: ProfileIdentityService? = null

        /**
         * Double-checked locking on the volatile field creates one instance per process; holding
         * the application context rather than the caller's keeps an Activity from being retained
         * by the singleton.
         */
        fun getInstance(context: Context): ProfileIdentityService {
            return instance ?: synchronized(this) {
                instance ?: ProfileIdentityService(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    /**
     * The getter recreates the identities directory on every access, so each path computed below
     * has an existing parent.
     */
    private val identitiesDir: File
        get() = File(context.filesDir, IDENTITIES_DIR).also { it.mkdirs() }

    /**
     * Get the identity file for a specific profile.
     */
    fun getIdentityPath(profileId: String): File {
        val profileDir = File(identitiesDir, profileId)
        return File(profileDir, IDENTITY_FILE)
    }

    /**
     * Get the prekey bundle file for a specific profile.
     */
    fun getPrekeyPath(profileId: String): File {
        val profileDir = File(identitiesDir, profileId)
        return File(profileDir, PREKEY_FILE)
    }

    /**
     * Check if identity exists for the given profile.
     */
    fun hasIdentity(profileId: String): Boolean {
        return getIdentityPath(profileId).exists()
    }

    /**
     * Check if a valid identity exists for the given profile.
     * Validates both the private key and public key material.
     */
    fun hasValidIdentity(profileId: String): Boolean {
        val file = getIdentityPath(profileId)
        if (!file.exists()) return false
        return try {
            val content = file.readText()
            val lines = content.lines()
            // Validate both private key AND public key are present
            lines.size >= 2 && lines[0].isNotBlank() && lines[1].isNotBlank()
        } catch (e: Exception) {
            // Any read failure counts as no valid identity rather than propagating.
            false
        }
    }

    /**
     * Check if prekey bundle exists for the given profile.
     */
    fun hasPrekeyBundle(profileId: String): Boolean {
        return getPrekeyPath(profileId).exists()
    }

    /**
     * Path to a per-exit-server prekey bundle.
     *
     * Stored alongside the entry-server prekey bundle in the same per-profile
     * directory: `filesDir/identities/<profile-id>/exit_<exitServerId>.json`.
     */
    fun getExitServerPrekeyPath(profileId: String, exitServerId: String): File {
        val profileDir = File(identitiesDir, profileId)
        // The "exit_" prefix keeps these names from colliding with identity.key and
        // prekey_bundle.json in the same directory, whatever the server ID.
        return File(profileDir, EXIT_PREKEY_PREFIX + exitServerId + EXIT_PREKEY_SUFFIX)
    }

    /** Check whether a prekey bundle exists for the given exit server. */
    fun hasExitServerPrekeyBundle(profileId: String, exitServerId: String): Boolean {
        return getExitServerPrekeyPath(profileId, exitServerId).exists()
    }

    /**
     * Import (or overwrite) the prekey bundle for a specific exit server.
     *
     * @param profileId      The profile ID
     * @param exitServerId   Exit server ID
     * @param content        Raw JSON of the exit server's signed prekey bundle
     * @return Path to the saved bundle file
     */
    suspend fun importExitServerPrekeyBundle(
        profileId: String,
        exitServerId: String,
        content: String
    ): File = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val file = getExitServerPrekeyPath(profileId, exitServerId)
        file.parentFile?.mkdirs()

        // Validate JSON format before saving
        org.json.JSONObject(content)

        // Reached only if the content parsed as a JSON object; malformed input throws before the
        // file is written, though the profile directory already exists by then.
        file.writeText(content)
        Log.i(
            TAG,
            "Exit-server prekey bundle imported for profile $profileId, " +
                "server $exitServerId"
        )
        file
    }

    /**
     * Remove a cached per-exit-server prekey bundle.
     */
    fun deleteExitServerPrekeyBundle(profileId: String, exitServerId: String) {
        val file = getExitServerPrekeyPath(profileId, exitServerId)
        if (file.exists()) {
            file.delete()
            Log.i(TAG, "Deleted exit-server prekey bundle for profile $profileId, server $exitServerId")
        }
    }

    /**
     * Generate new identity for the given profile using Rust FFI.
     *
     * @param profileId The profile to generate identity for
     * @param force If true, overwrite existing identity
     * @return The identity content (sensitive data!)
     */
    suspend fun generateIdentity(profileId: String, force: Boolean = false): String {
        return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val file = getIdentityPath(profileId)
            file.parentFile?.mkdirs()

            // Without force, an existing file is returned as is, even if hasValidIdentity would
            // reject it.
            if (file.exists() && !force) {
                Log.w(TAG, "Identity already exists for profile $profileId")
                return@withContext file.readText()
            }

            // Delete old identity if forcing regeneration
            if (force && file.exists()) {
                // The old file is removed before the new identity is generated, so a null or
                // throwing Rust call leaves the profile with no identity file.
                file.delete()
                Log.i(TAG, "Deleted old identity for profile $profileId")
            }

            // Generate via Rust FFI
            val content = com.dorronex.client.core.RustVPNCore.generateIdentity()
                ?: throw IdentityService.IdentityException(
                    "Rust FFI returned null"
                )

            file.writeText(content)
            Log.i(TAG, "Identity generated for profile $profileId")
            content
        }
    }

    /**
     * Import prekey bundle for the given profile.
     *
     * @param profileId The profile this prekey bundle belongs to
     * @param content Raw JSON of the prekey bundle
     * @return Path to the saved prekey bundle file
     */
    suspend fun importPrekeyBundle(profileId: String, content: String): File {
        return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val file = getPrekeyPath(profileId)
            file.parentFile?.mkdirs()

            // Validate JSON format before saving
            org.json.JSONObject(content)

            file.writeText(content)
            Log.i(TAG, "Prekey bundle imported for profile $profileId")
            file
        }
    }

    /**
     * Delete all identity files for the given profile.
     */
    fun deleteProfileIdentity(profileId: String) {
        val dir = File(identitiesDir, profileId)
        if (dir.exists()) {
            // Removes the identity, the entry prekey bundle and every exit-server bundle of the
            // profile together.
            dir.deleteRecursively()
            Log.i(TAG, "Deleted identity files for profile $profileId")
        }
    }

    /**
     * Delete identity only (keep prekey bundle) for the given profile.
     */
    fun deleteIdentity(profileId: String) {
        val file = getIdentityPath(profileId)
        if (file.exists()) {
            // The prekey bundle and exit-server bundles in the same directory are kept.
            file.delete()
            Log.i(TAG, "Deleted identity for profile $profileId")
        }
    }

    /**
     * Get identity fingerprint for the given profile.
     */
    fun getFingerprint(profileId: String): String? {
        return try {
            val file = getIdentityPath(profileId)
            // This return exits the whole function with null, not just the try block.
            if (!file.exists()) return null

            val content = file.readText()
            val lines = content.lines()
            if (lines.size < 2) return null

            // The fingerprint hashes the second line, the public key, as UTF-8 text.
            val publicKey = lines[1]
            val digest = java.security.MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(publicKey.toByteArray())
            // The first 8 bytes of the SHA-256 digest become 16 uppercase hex characters; each
            // byte, negative ones included, prints as two digits, so 0x0A gives "0A".
            hash.take(8).joinToString("") { "%02X".format(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get fingerprint for profile $profileId", e)
            null
        }
    }
}
