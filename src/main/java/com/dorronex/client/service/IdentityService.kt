package com.dorronex.client.service

import android.content.Context
import android.util.Base64
import android.util.Log
import com.dorronex.client.core.RustVPNCore
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * DEPRECATED: IdentityService uses single global identity.
 *
 * Use ProfileIdentityService instead for per-profile identity management.
 */
@Deprecated("Use ProfileIdentityService for per-profile identity management")
class IdentityService(private val context: Context) {

    companion object {
        private const val TAG = "IdentityService"
        private const val IDENTITY_DIR = "identity"
        private const val IDENTITY_FILE = "identity.key"
        private const val IDENTITY_HEADER = "R-VPN-IDENTITY-v1"

        @Volatile
        private var instance: IdentityService? = null

        fun getInstance(context: Context): IdentityService {
            // Double-checked locking: the @Volatile field makes a finished instance visible to
            // other threads, and the second null check under the lock stops two threads both
            // constructing one. Only the application context is kept, so no Activity is held by
            // the singleton.
            return instance ?: synchronized(this) {
                instance ?: IdentityService(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    private val _hasIdentity = MutableStateFlow(false)
    val hasIdentity: StateFlow<Boolean> = _hasIdentity.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Reads the disk on whichever thread first calls getInstance.
     */
    init {
        // Check for existing identity on init
        _hasIdentity.value = hasIdentity()
        Log.i(TAG, "IdentityService initialized, hasIdentity=${_hasIdentity.value}")
    }

    /**
     * Gets the identity directory path
     */
    val identityDirectory: File
        get() {
            // Every access creates the directory if absent, so even hasIdentity() can create it.
            val dir = File(context.filesDir, IDENTITY_DIR)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    /**
     * Gets the identity file path
     */
    val identityFilePath: File
        get() = File(identityDirectory, IDENTITY_FILE)

    /**
     * Checks if an identity already exists
     */
    fun hasIdentity(): Boolean {
        val exists = identityFilePath.exists()
        Log.d(TAG, "hasIdentity() = $exists at ${identityFilePath.absolutePath}")
        return exists
    }

    /**
     * Generates a new identity via Rust FFI
     *
     * @return The generated identity key data
     * @throws IdentityException if generation fails
     */
    suspend fun generateIdentity(): String = withContext(Dispatchers.IO) {
        Log.i(TAG, "Generating new identity...")

        // Generation never overwrites a stored identity. The existing file is returned as it is,
        // without format checks, and isLoading is not touched on this path.
        if (hasIdentity()) {
            Log.w(TAG, "Identity already exists, returning existing")
            return@withContext readIdentity()
        }

        _isLoading.value = true

        try {
            // Call Rust FFI to generate identity
            val newIdentity = RustVPNCore.generateIdentity()
                ?: throw IdentityException("Rust FFI returned null for identity generation")

            // Log identity info for debugging
            Log.d(TAG, "Generated identity content length: ${newIdentity.length}")
            Log.d(TAG, "Generated identity lines: ${newIdentity.lines().size}")
            // Guards the indexed reads below against short output.
            if (newIdentity.lines().size >= 3) {
                Log.d(TAG, "Header: ${newIdentity.lines()[0]}")
                Log.d(TAG, "Public key length: ${newIdentity.lines()[1].length}")
                Log.d(TAG, "Private key length: ${newIdentity.lines()[2].length}")
            }

            // Validate the generated identity
            if (newIdentity.isEmpty()) {
                throw IdentityException("Rust FFI returned empty identity")
            }

            // Stricter than isValidIdentityKey, because both keys must also decode to exactly 32
            // bytes.
            if (!isValidIdentityFormat(newIdentity)) {
                Log.e(TAG, "Identity format validation failed")
                throw IdentityException("Generated identity failed validation")
            }

            // Ensure directory exists
            identityFilePath.parentFile?.mkdirs()

            // Write to file with verification
            identityFilePath.writeText(newIdentity)

            // Verify file was written correctly
            val verifyRead = identityFilePath.readText()
            // Read-back compare, so a partial or altered write fails instead of reporting success.
            if (verifyRead != newIdentity) {
                throw IdentityException("Identity file verification failed")
            }

            _hasIdentity.value = true
            Log.i(TAG, "Identity generated successfully")
            // Reads the file again rather than using newIdentity.
            Log.d(TAG, "Identity fingerprint: ${getFingerprint()}")

            newIdentity

        } catch (e: Exception) {
            Log.e(TAG, "Failed to generate identity", e)
            // Every failure is wrapped, including IdentityExceptions thrown above, so messages
            // nest, e.g. "Failed to generate identity: Generated identity failed validation".
            throw IdentityException("Failed to generate identity: ${e.message}", e)
        } finally {
            _isLoading.value = false
        }
    }

    /**
     * Imports an identity from text data
     *
     * @param identityData The identity data to import
     * @throws IdentityException if validation or write fails
     */
    suspend fun importIdentity(identityData: String): Unit = withContext(Dispatchers.IO) {
        Log.i(TAG, "Importing identity...")

        _isLoading.value = true

        try {
            // Validate the identity data format
            if (!isValidIdentityKey(identityData)) {
                throw IdentityException("Invalid identity format. Expected R-VPN-IDENTITY-v1 data.")
            }

            // Try validating via Rust FFI
            val isValid = RustVPNCore.validateIdentity(identityData)
            // Format checks pass first; the Rust check runs only on data that already looks
            // structurally right.
            if (!isValid) {
                throw IdentityException("Identity validation failed")
            }

            // Ensure directory exists
            identityFilePath.parentFile?.mkdirs()

            // Write identity to file
            identityFilePath.writeText(identityData)

            _hasIdentity.value = true
            Log.i(TAG, "Identity imported successfully")

        } catch (e: Exception) {
            // Clean up after a failed write; rejected input (an IdentityException) leaves the
            // stored identity as it was.
            if (e !is IdentityException) {
                identityFilePath.delete()
                _hasIdentity.value = false
            }
            Log.e(TAG, "Failed to import identity", e)
            throw IdentityException("Failed to import identity: ${e.message}", e)
        } finally {
            _isLoading.value = false
        }
    }

    /**
     * Exports the current identity as text
     *
     * @return The identity data
     * @throws IdentityException if no identity exists or export fails
     */
    @Throws(IdentityException::class)
    fun exportIdentity(): String {
        // Only file existence is checked, not its contents.
        if (!hasIdentity()) {
            throw IdentityException("No identity to export")
        }

        return try {
            identityFilePath.readText()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to export identity", e)
            throw IdentityException("Failed to export identity: ${e.message}", e)
        }
    }

    /**
     * Validates identity data format
     *
     * @param data The identity data to validate
     * @return true if the format is valid
     */
    fun isValidIdentityKey(data: String): Boolean {
        if (data.isEmpty()) return false

        // Check for header (required)
        if (!data.contains(IDENTITY_HEADER)) {
            Log.d(TAG, "Identity missing header: $IDENTITY_HEADER")
            return false
        }

        // Check minimum structure: header + public + private
        val lines = data.lines()
        // lines() splits on \n, \r\n and \r. Lines after the third are ignored, so a trailing
        // newline still passes.
        if (lines.size < 3) {
            Log.d(TAG, "Identity has insufficient lines: ${lines.size}")
            return false
        }

        // Verify first line is the header
        if (lines[0] != IDENTITY_HEADER) {
            Log.d(TAG, "Identity header mismatch: ${lines[0]}")
            return false
        }

        // Validate base64 structure (second and third lines)
        if (!isValidBase64(lines[1])) {
            Log.d(TAG, "Invalid base64 in public key")
            return false
        }

        if (!isValidBase64(lines[2])) {
            Log.d(TAG, "Invalid base64 in private key")
            return false
        }

        // No key length check here, unlike isValidIdentityFormat.
        return true
    }

    /**
     * Deletes the identity
     */
    fun deleteIdentity() {
        Log.i(TAG, "Deleting identity")

        try {
            // The result of delete() is not checked; the flow becomes false either way.
            if (identityFilePath.exists()) {
                identityFilePath.delete()
            }
            _hasIdentity.value = false
            Log.i(TAG, "Identity deleted")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete identity", e)
        }
    }

    /**
     * Gets the identity fingerprint (SHA256 hash first 8 bytes as hex)
     */
    fun getFingerprint(): String? {
        return try {
            if (!hasIdentity()) return null

            val content = identityFilePath.readText()
            val lines = content.lines()
            // Only the public key line is needed here.
            if (lines.size < 2) return null

            // Use the public key for fingerprint
            val publicKey = lines[1]
            // Hashes the Base64 text of the public key as written in the file, not the decoded key
            // bytes.
            val digest = MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(publicKey.toByteArray())

            // 8 bytes give 16 uppercase hex characters. A negative byte prints as two digits, e.g.
            // -1 gives "FF".
            hash.take(8).joinToString("") { "%02X".format(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get fingerprint", e)
            null
        }
    }

    /**
     * Reads the identity from the filesystem
     */
    private suspend fun readIdentity(): String = withContext(Dispatchers.IO) {
        // Checks existence before reading, so a missing file yields "No identity exists" rather
        // than an I/O error.
        if (!hasIdentity()) {
            throw IdentityException("No identity exists")
        }

        try {
            identityFilePath.readText()
        } catch (e: Exception) {
            throw IdentityException("Failed to read identity: ${e.message}", e)
        }
    }

    /**
     * Validates base64 structure
     */
    private fun isValidBase64(data: String): Boolean {
        if (data.isEmpty()) return false

        return try {
            // Only whether decoding throws matters; the decoded bytes are discarded.
            Base64.decode(data, Base64.NO_WRAP)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Comprehensive identity format validation
     * Checks structure, base64 encoding, and key lengths
     */
    private fun isValidIdentityFormat(content: String): Boolean {
        if (content.isEmpty()) return false

        // Check minimum structure: header + public + private
        val lines = content.lines()
        if (lines.size < 3) {
            Log.d(TAG, "Invalid identity: expected at least 3 lines, got ${lines.size}")
            return false
        }

        // Check header
        if (lines[0] != IDENTITY_HEADER) {
            Log.d(TAG, "Invalid identity: wrong header '${lines[0]}'")
            return false
        }

        // Check public key (second line) - should be 32 bytes base64
        val publicKey = lines[1]
        if (!isValidBase64(publicKey)) {
            Log.d(TAG, "Invalid identity: bad public key base64")
            return false
        }
        // Cannot throw here, because isValidBase64 just decoded the same string.
        val publicKeyBytes = Base64.decode(publicKey, Base64.NO_WRAP)
        // 32 bytes encode to 44 Base64 characters, ending in one '=' pad.
        if (publicKeyBytes.size != 32) {
            Log.d(TAG, "Invalid identity: public key must be 32 bytes, got ${publicKeyBytes.size}")
            return false
        }

        // Check private key (third line) - should be 32 bytes base64
        val privateKey = lines[2]
        if (!isValidBase64(privateKey)) {
            Log.d(TAG, "Invalid identity: bad private key base64")
            return false
        }
        val privateKeyBytes = Base64.decode(privateKey, Base64.NO_WRAP)
        if (privateKeyBytes.size != 32) {
            Log.d(TAG, "Invalid identity: private key must be 32 bytes, got ${privateKeyBytes.size}")
            return false
        }

        return true
    }

    class IdentityException(message: String, cause: Throwable? = null) : Exception(message, cause)
}
