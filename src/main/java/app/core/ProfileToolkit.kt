/*
 * Checks a signed remote manifest for app updates and moves VPN profiles in and out of JSON
 * bundles, which may be passphrase-encrypted. An update check downloads the manifest and its
 * detached signature, verifies the signature against the embedded Ed25519 key, and only then
 * parses the manifest. An export serializes a profile, reads its key files into one JSON bundle
 * and optionally wraps that bundle in an Argon2id/ChaCha20-Poly1305 envelope. An import first
 * unwraps the envelope when the version flag says it is encrypted, then rebuilds the profile under
 * a fresh id and writes its key files under filesDir/identities/<id>. Both bundle directions share
 * the KDF constants at the bottom, so changing them affects newly exported bundles and the
 * accepted range on import.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import com.dorronex.client.model.ExitServer
import com.dorronex.client.model.ProfileColor
import com.dorronex.client.model.ServerRoutingRule
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileIdentityService
import com.dorronex.client.service.ProfileImportExport.ImportException
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.SettingsStore
import com.dorronex.client.service.UpdateCheckResult
import com.dorronex.client.service.UpdateCheckResult.UpToDate
import com.dorronex.client.service.UpdateCheckResult.UpdateAvailable
import com.dorronex.client.service.UpdateInfo
import com.dorronex.client.service.VpnManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.crypto.CryptoException
import org.bouncycastle.crypto.generators.Argon2BytesGenerator
import org.bouncycastle.crypto.modes.ChaCha20Poly1305
import org.bouncycastle.crypto.params.Argon2Parameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.CharBuffer
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.UUID

object ProfileToolkit {

    // ---- Auto-update ----

    /**
     * Startup auto-check, throttled to once per 24h. Returns null when skipped.
     * A failed check is stamped 23h back, so it is retried an hour later.
     */
    suspend fun checkForUpdate(context: Context): UpdateCheckResult? {
        // The last check time is kept in a private preferences file, so the throttle survives
        // restarts but is lost when app data is cleared.
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // A missing stamp reads as 0, which makes the first check always run. If the clock moved
        // backwards, since is negative, which is below DAY_MS, so the check is skipped.
        val since = now - prefs.getLong(KEY_LAST_AUTO_CHECK, 0L)
        if (since < DAY_MS) return null

        // The network work runs on the IO dispatcher; every failure, including a malformed
        // manifest, comes back as an Error value rather than an exception.
        val result: UpdateCheckResult = withContext(Dispatchers.IO) {
            try {
                val manifest = downloadBytes(MANIFEST_URL)
                // The signature lives next to the manifest under the same URL plus ".sig" and is
                // read as trimmed base64 text.
                val signature = downloadBytes("$MANIFEST_URL.sig")
                if (manifest == null || signature == null) {
                    UpdateCheckResult.Error("Could not reach the update server")
                } else if (!verifySignature(manifest, signature.toString(Charsets.UTF_8).trim())) {
                    UpdateCheckResult.Error("Update manifest signature is invalid")
                } else {
                    parseUpdateInfo(manifest.toString(Charsets.UTF_8))
                }
            } catch (e: Exception) {
                UpdateCheckResult.Error(e.message ?: "Update check failed")
            }
        }
        // Example: a check fails at time T, so the stamp is T minus 23h. At T+1h, since equals
        // exactly 24h, which is not below DAY_MS, so the check runs again.
        prefs.edit().putLong(KEY_LAST_AUTO_CHECK, if (result is UpdateCheckResult.Error) now - FAILED_CHECK_AGE_MS else now).apply()
        return result
    }

    internal const val MANIFEST_URL =
        "https://updates.example/rvpn/releases/update.json"

    /** Ed25519 public key for verifying update manifest signatures (raw 32 bytes, base64). */
    internal const val MANIFEST_PUBLIC_KEY = "GilF8sZLEQjciWrIcaP1zMqb91yV9L86WLBX4HEIxhE="

    /**
     * The preferences file name and key belong only to this throttle.
     */
    private const val PREFS = "rvpn_update_check"
    private const val KEY_LAST_AUTO_CHECK = "last_auto_check_ms"
    private const val DAY_MS = 24 * 60 * 60 * 1000L
    /**
     * This value must stay below DAY_MS, because the difference between the two is the retry delay
     * after a failed check.
     */
    private const val FAILED_CHECK_AGE_MS = 23 * 60 * 60 * 1000L

    /** Manifests at or below this versionCode offer no update. */
    private const val CURRENT_VERSION_CODE = 18

    /**
     * Sent as the User-Agent header on every download.
     */
    private const val USER_AGENT = "rVPN/1.2.13"

    @JvmStatic
    @Throws(JSONException::class)
    fun parseUpdateInfo(json: String): UpdateCheckResult {
        // A body that is not a JSON object throws JSONException, which checkForUpdate turns into
        // an Error.
        val obj = JSONObject(json)
        // versionCode is required: getInt throws when it is missing or not numeric. The url is
        // only required when an update is offered.
        val versionCode = obj.getInt("versionCode")
        // The comparison uses the compiled-in constant, not the installed package version.
        // Example: 18 gives UpToDate and 19 gives UpdateAvailable.
        return if (versionCode <= CURRENT_VERSION_CODE) {
            UpToDate
        } else {
            UpdateAvailable(
                UpdateInfo(
                    obj.optString("versionName"),
                    versionCode,
                    obj.getString("url"),
                    obj.optString("sha256").takeUnless { it.isBlank() },
                    obj.optString("notes").takeUnless { it.isBlank() },
                )
            )
        }
    }

    // ---- Profile export/import ----

    /** Reads the version flag without decrypting. */
    @JvmStatic
    fun isEncryptedBundle(bundleJson: String): Boolean = try {
        // A missing version reads as 1 and non-JSON reads as false. Either way the input goes down
        // the plaintext path, where a parse failure becomes a ImportException.
        JSONObject(bundleJson).optInt("version", BUNDLE_VERSION_PLAIN) == BUNDLE_VERSION_ENCRYPTED
    } catch (e: Exception) {
        // Only a well-formed object whose version equals BUNDLE_VERSION_ENCRYPTED counts as
        // encrypted.
        false
    }

    /**
     * Derives a 32-byte Argon2id key from the passphrase. The caller owns the returned array and
     * must zero it; both callers do so in a finally block.
     */
    @JvmStatic
    fun deriveMasterKey(passphrase: CharArray, salt: ByteArray,
                        memoryKiB: Int, iterations: Int, parallelism: Int): ByteArray {
        // The chars are encoded to UTF-8 through a CharBuffer, so no immutable String copy of the
        // passphrase is created.
        val pass = Charsets.UTF_8.encode(CharBuffer.wrap(passphrase))
        val passBytes = ByteArray(pass.remaining()).also { pass.get(it) }
        return try {
            val params = Argon2Parameters.Builder(Argon2Parameters.ARGON2_id).withSalt(salt)
                .withIterations(iterations).withMemoryAsKB(memoryKiB).withParallelism(parallelism).build()
            val generator = Argon2BytesGenerator()
            generator.init(params)
            val key = ByteArray(CHACHA20_KEY_BYTES)
            generator.generateBytes(passBytes, key)
            key
        } finally {
            // The byte copy of the passphrase is zeroed even when derivation throws.
            java.util.Arrays.fill(passBytes, 0)
        }
    }

    /**
     * Produces a version-2 envelope around the given text. A fresh salt and nonce are drawn on
     * every call, so exporting the same profile twice gives different output.
     */
    @JvmStatic
    fun encryptPayload(plaintext: String, passphrase: CharArray): String {
        val random = SecureRandom()
        val salt = ByteArray(SALT_BYTES).also { random.nextBytes(it) }
        val nonce = ByteArray(NONCE_BYTES).also { random.nextBytes(it) }
        // The KDF parameters are written into the envelope, so importProfile re-derives with the
        // values used here rather than the current defaults.
        val key = deriveMasterKey(passphrase, salt, DEFAULT_MEMORY_KIB, DEFAULT_ITERATIONS, DEFAULT_PARALLELISM)
        return try {
            val cipher = ChaCha20Poly1305().apply {
                init(true, ParametersWithIV(KeyParameter(key, 0, CHACHA20_KEY_BYTES), nonce))
            }
            val plainBytes = plaintext.toByteArray(Charsets.UTF_8)
            // For encryption the output size is the plaintext length plus the 16-byte Poly1305
            // tag.
            val ciphertext = ByteArray(cipher.getOutputSize(plainBytes.size))
            // doFinal continues at the offset that processBytes returned and appends the tag.
            cipher.doFinal(ciphertext, cipher.processBytes(plainBytes, 0, plainBytes.size, ciphertext, 0))
            java.util.Arrays.fill(plainBytes, 0)
            JSONObject().apply {
                put("version", BUNDLE_VERSION_ENCRYPTED)
                put("encryption", JSONObject().apply {
                    put("kdf", "argon2id")
                    put("memoryKiB", DEFAULT_MEMORY_KIB)
                    put("iterations", DEFAULT_ITERATIONS)
                    put("parallelism", DEFAULT_PARALLELISM)
                    put("salt", java.util.Base64.getEncoder().encodeToString(salt))
                    put("aead", "chacha20poly1305")
                    put("nonce", java.util.Base64.getEncoder().encodeToString(nonce))
                    })
                put("ciphertext", java.util.Base64.getEncoder().encodeToString(ciphertext))
            }.toString(2)
        } finally {
            // The derived key is wiped whether or not encryption succeeded.
            java.util.Arrays.fill(key, 0)
        }
    }

    /** Serializes profile metadata (shared by plaintext and encrypted exports). */
    @JvmStatic
    fun profileToJson(profile: VpnProfile): LinkedHashMap<String, Any?> = LinkedHashMap<String, Any?>().apply {
        put("id", profile.id)
        put("name", profile.name)
        // The color is stored by enum name and read back through ProfileColor.fromName.
        put("color", profile.color.name)
        put("serverAddress", profile.serverAddress)
        put("trustOnFirstUse", profile.trustOnFirstUse)
        put("dnsServers", profile.dnsServers)
        put("bypassNetworks", profile.bypassNetworks)
        put("mtu", profile.mtu)
        put("splitTunnelEnabled", profile.splitTunnelEnabled)
        put("builtinBypassCountries", profile.builtinBypassCountries)
        put("bypassDomains", profile.bypassDomains)
        put("tunnelDomains", profile.tunnelDomains)
        put("blockAds", profile.blockAds)
        // Optional values are omitted rather than written as null, which is what importProfile's
        // optString(...).ifEmpty { null } expects.
        profile.serverFingerprint?.let { put("serverFingerprint", it) }
        put("signedX25519Seen", profile.signedX25519Seen)
        // Exit servers and routing rules are only written when present. A missing key on import
        // yields no servers and no rules.
        if (profile.extraServers.isNotEmpty()) {
            put("extraServers", profile.extraServers.map { s ->
                mutableMapOf<String, Any?>(
                    "name" to s.name,
                    "serverAddress" to s.serverAddress,
                    "signedX25519Seen" to s.signedX25519Seen,
                ).also { map -> s.serverFingerprint?.let { map["serverFingerprint"] = it } }
            })
        }
        if (profile.routingRules.isNotEmpty()) {
            put("routingRules", profile.routingRules.mapValues { (_, rule) ->
                mapOf("domains" to rule.domains, "ips" to rule.ips)
            })
        }
    }

    /**
     * Returns the bundle text, or null when a file read or JSON step fails. The two require checks
     * sit outside the try, so their IllegalArgumentException reaches the caller instead of
     * becoming null.
     */
    @JvmStatic
    fun exportProfile(profile: VpnProfile, includeIdentityKey: Boolean,
                      passphrase: CharArray?): String? {
        val extras = profile.extraServers
        // An identity key only leaves the device inside an encrypted bundle.
        require(!includeIdentityKey || passphrase != null) {
            "Identity export requires a passphrase: plaintext identity keys never leave the device"
        }
        // An empty passphrase is rejected rather than used as a key input; null is how a caller
        // asks for a plaintext export.
        require(passphrase == null || passphrase.isNotEmpty()) {
            "Empty passphrase: pass null for a plaintext export instead"
        }
        return try {
            // The inner bundle is always version 1. Encryption wraps the whole text, so a
            // decrypted bundle parses exactly like a plaintext one.
            val bundle = JSONObject().apply {
                put("version", BUNDLE_VERSION_PLAIN)
                put("profile", JSONObject(profileToJson(profile)))

                // Identity key — only when explicitly requested, and then the whole bundle is encrypted
                if (includeIdentityKey) put("identityKey", File(profile.identityKeyPath).readText())

                // Prekey bundle — always included
                put("prekeyBundle", JSONObject(File(profile.prekeyBundlePath).readText()))

                // Exit-server bundles, keyed by server name
                if (extras.isNotEmpty()) {
                    val extraBundles = JSONObject()
                    for (server in extras) {
                        // Bundles are keyed by server name, so with two servers of the same name
                        // the later file wins.
                        val bundleFile = File(server.prekeyBundlePath)
                        if (bundleFile.exists()) {
                            extraBundles.put(server.name, JSONObject(bundleFile.readText()))
                        } else {
                            // The server stays listed in the profile. On import it gets a bundle
                            // path with no file written behind it.
                            Log.w(TAG, "Exit server ${server.name}: bundle missing at ${server.prekeyBundlePath}, skipped in export")
                        }
                    }
                    put("extraServerBundles", extraBundles)
                }
            }
            var json = bundle.toString(2)
            // When a passphrase is given, the plaintext bundle, identity key included, only leaves
            // this method inside the encrypted envelope.
            if (passphrase != null) json = encryptPayload(json, passphrase)
            Log.d(TAG, "Exported profile ${profile.name} (encrypted=${passphrase != null})")
            json
        } catch (e: Exception) {
            Log.e(TAG, "Export failed: ${e.message}", e)
            null
        }
    }

    /**
     * Runs in two stages: if the bundle is encrypted it is decrypted into an inner JSON text, then
     * that text is parsed as a version-1 bundle. Failures surface as ImportException, except a
     * missing passphrase.
     */
    @JvmStatic
    fun importProfile(context: Context, bundleJson: String,
                      passphrase: CharArray?): VpnProfile {
        val json: String
        if (isEncryptedBundle(bundleJson)) {
            if (passphrase == null) {
                // This is thrown before the try, so it reaches the caller as CryptoException
                // rather than ImportException.
                throw CryptoException("Profile bundle is encrypted; a passphrase is required")
            }
            json = try {
                val bundle = JSONObject(bundleJson)
                if (bundle.optInt("version") != BUNDLE_VERSION_ENCRYPTED) {
                    throw ImportException("Not an encrypted profile bundle", null)
                }
                val encryption = bundle.getJSONObject("encryption")
                if (encryption.optString("kdf") != "argon2id" ||
                    encryption.optString("aead") != "chacha20poly1305") {
                    throw ImportException("Unsupported bundle encryption", null)
                }
                val memoryKiB = encryption.getInt("memoryKiB")
                val iterations = encryption.getInt("iterations")
                val parallelism = encryption.getInt("parallelism")
                // The bounds are memory from parallelism*8 KiB up to 256 MiB, iterations 1..10 and
                // parallelism 1..8. Example: parallelism 4 needs at least 32 KiB.
                if (memoryKiB < parallelism * ARGON2_MEM_KIB_MIN || memoryKiB > MAX_MEMORY_KIB ||
                    iterations <= 0 || iterations > MAX_ITERATIONS ||
                    parallelism <= 0 || parallelism > MAX_PARALLELISM) {
                    throw ImportException("Bundle KDF parameters out of range", null)
                }
                // The KDF memory plus 16 MiB headroom must fit in the heap that is still free.
                val runtime = Runtime.getRuntime()
                // Heap in use is total minus free, and what is left is max minus in use. Example:
                // with the default 65536 KiB, about 80 MiB must still be available.
                if (memoryKiB * 1024L + 16L * 1024 * 1024 >
                    runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())) {
                    throw ImportException(
                        "This profile bundle's encryption needs more memory than this device can spare", null)
                }
                val salt = java.util.Base64.getDecoder().decode(encryption.getString("salt"))
                val nonce = java.util.Base64.getDecoder().decode(encryption.getString("nonce"))
                val ciphertext = java.util.Base64.getDecoder().decode(bundle.getString("ciphertext"))
                // Base64 decoding and field lookups above throw on malformed input, which the
                // generic catch below reports as a decryption failure.
                val key = deriveMasterKey(passphrase, salt, memoryKiB, iterations, parallelism)
                try {
                    val cipher = ChaCha20Poly1305()
                    cipher.init(false, ParametersWithIV(KeyParameter(key, 0, CHACHA20_KEY_BYTES), nonce))
                    // For decryption the output size is the ciphertext length minus the 16-byte
                    // tag.
                    val outSize = cipher.getOutputSize(ciphertext.size)
                    val plain = ByteArray(outSize)
                    val written = cipher.processBytes(ciphertext, 0, ciphertext.size, plain, 0)
                    // doFinal checks the tag, so a wrong passphrase or any altered byte throws
                    // here, before any plaintext is returned.
                    val total = written + cipher.doFinal(plain, written)
                    val text = String(plain, 0, total, Charsets.UTF_8)
                    // The decrypted bytes are wiped once the String has been built.
                    Arrays.fill(plain, 0, outSize, 0)
                    text
                } finally {
                    Arrays.fill(key, 0)
                }
            } catch (e: ImportException) {
                // ImportExceptions are rethrown unchanged so their specific messages are not
                // replaced by the generic one.
                throw e
            } catch (e: Exception) {
                throw ImportException(
                    "Could not decrypt profile bundle (wrong passphrase or corrupted file)", e)
            }
        } else {
            json = bundleJson
        }

        return try {
            val bundle = JSONObject(json)
            // A missing version reads as 1. Any other value, such as a plaintext bundle with
            // version 3, is rejected.
            val version = bundle.optInt("version", BUNDLE_VERSION_PLAIN)
            if (version != BUNDLE_VERSION_PLAIN) {
                throw ImportException("Unsupported profile version: $version", null)
            }
            val profileJson = bundle.getJSONObject("profile")
            val serverAddress = profileJson.optString("serverAddress")
            if (serverAddress.isEmpty()) {
                throw ImportException("Missing server address", null)
            }
            val name = profileJson.optString("name", "Imported Profile")
            val color = profileJson.optString("color", "blue")
            val serverFingerprint = profileJson.optString("serverFingerprint").ifEmpty { null }
            val signedX25519Seen = profileJson.optBoolean("signedX25519Seen", false)
            val trustOnFirstUse = profileJson.optBoolean("trustOnFirstUse", true)
            // Each list falls back to its default only when the key is absent or not an array. An
            // explicit empty array stays empty.
            val dnsServers = profileJson.optStringList("dnsServers") ?: listOf("1.1.1.1", "8.8.8.8")
            val bypassNetworks = profileJson.optStringList("bypassNetworks") ?: emptyList()
            val mtu = profileJson.optInt("mtu", 1420)
            val splitTunnelEnabled = profileJson.optBoolean("splitTunnelEnabled", true)
            val builtinBypassCountries = profileJson.optStringList("builtinBypassCountries") ?: listOf("CN")
            val bypassDomains = profileJson.optStringList("bypassDomains") ?: emptyList()
            val tunnelDomains = profileJson.optStringList("tunnelDomains") ?: emptyList()
            val blockAds = profileJson.optBoolean("blockAds", true)
            // A new id is always generated, so importing the same bundle twice creates two
            // separate profiles, each with its own key directory.
            val id = UUID.randomUUID().toString()

            val identityKeyPath = if (!bundle.isNull("identityKey")) {
                val identityKey = bundle.optString("identityKey")
                // The key text is only accepted when it is not the literal "null" and has at least
                // two lines. Otherwise the profile gets an empty identity path.
                if (identityKey.isNotEmpty() && identityKey != "null" && identityKey.lines().size >= 2) {
                    val dir = File(File(context.filesDir, "identities"), id)
                    dir.mkdirs()
                    val file = File(dir, "identity.key")
                    file.writeText(identityKey)
                    val path = file.absolutePath
                    Log.d(TAG, "Imported identity key for profile $id")
                    path
                } else {
                    Log.w(TAG, "Identity key present but invalid for profile $id")
                    ""
                }
            } else {
                ""
            }

            val prekeyBundlePath = if (bundle.has("prekeyBundle") && !bundle.isNull("prekeyBundle")) {
                // A prekeyBundle that is not an object throws, and the import fails with a wrapped
                // ImportException.
                val prekeyBundle = bundle.getJSONObject("prekeyBundle")
                val dir = File(File(context.filesDir, "identities"), id)
                dir.mkdirs()
                val file = File(dir, "prekey_bundle.json")
                // The bundle is rewritten in compact form, not byte for byte.
                file.writeText(prekeyBundle.toString())
                val path = file.absolutePath
                Log.d(TAG, "Imported prekey bundle for profile $id")
                path
            } else {
                ""
            }

            val extraBundles = bundle.optJSONObject("extraServerBundles")
            val exitServers = ArrayList<ExitServer>()
            val servers = profileJson.optJSONArray("extraServers")
            if (servers != null) {
                val dir = File(File(context.filesDir, "identities"), id)
                dir.mkdirs()
                for (i in 0 until servers.length()) {
                    // Entries that are not objects, or that lack a name or address, are skipped
                    // silently.
                    val server = servers.optJSONObject(i) ?: continue
                    val serverName = server.optString("name")
                    val address = server.optString("serverAddress")
                    if (serverName.isEmpty() || address.isEmpty()) continue
                    // Each exit server gets a fresh id, which also names its bundle file.
                    val exitId = UUID.randomUUID().toString()
                    val bundleFile = File(dir, "exit_$exitId.json")
                    // The bundle is looked up by server name. If none is present, the path still
                    // points at a file that was never written.
                    extraBundles?.optJSONObject(serverName)?.let {
                        bundleFile.writeText(it.toString())
                        Log.d(TAG, "Imported prekey bundle for exit server $serverName")
                    }
                    val fingerprint = server.optString("serverFingerprint").ifEmpty { null }
                    val seen = server.optBoolean("signedX25519Seen", false)
                    exitServers.add(ExitServer(exitId, serverName, address, bundleFile.absolutePath, fingerprint, seen))
                }
            }

            // Routing rules are only kept for exit servers that exist in this bundle.
            val routingRules = LinkedHashMap<String, ServerRoutingRule>()
            val rules = profileJson.optJSONObject("routingRules")
            if (rules != null) {
                for (key in rules.keys()) {
                    // Rule keys are server names, and only names that match an imported exit
                    // server are kept.
                    if (exitServers.any { it.name == key }) {
                        rules.optJSONObject(key)?.let {
                            routingRules[key] = ServerRoutingRule.fromJson(it)
                        }
                    }
                }
            }

            val profileColor = ProfileColor.fromName(color)
            // The creation and update times are both set to the moment of import.
            val profile = VpnProfile(
                id, name, profileColor, System.currentTimeMillis(), System.currentTimeMillis(), null, false,
                serverAddress, serverFingerprint, signedX25519Seen, trustOnFirstUse, identityKeyPath,
                prekeyBundlePath, dnsServers, bypassNetworks, mtu, splitTunnelEnabled, builtinBypassCountries,
                bypassDomains, tunnelDomains, blockAds, exitServers, routingRules,
            )
            Log.i(TAG, "Imported profile: $name")
            profile
        } catch (e: ImportException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, such as a JSON type mismatch or a file write error, is wrapped
            // with its message.
            throw ImportException("Failed to import profile: ${e.message}", e)
        }
    }

    /**
     * This log tag is shared by every export and import message.
     */
    private const val TAG = "ProfileImportExport"

    @JvmStatic
    fun JSONObject.optStringList(key: String): ArrayList<String>? {
        // Returns null when the key is absent or not an array, so callers can use ?: to supply a
        // default.
        val arr = optJSONArray(key) ?: return null
        return ArrayList<String>().also { list ->
            for (i in 0 until arr.length()) {
                // Elements for which optString returns null are dropped instead of added.
                arr.optString(i, null)?.let { list.add(it) }
            }
        }
    }

    /** X.509 SubjectPublicKeyInfo prefix for a raw Ed25519 public key. */
    @JvmField
    val ED25519_SPKI_PREFIX = byteArrayOf(
        0x30, 0x2A, 0x30, 0x05, 0x06, 0x03, 0x2B, 0x65, 0x70, 0x03, 0x21, 0x00
    )

    /**
     * Returns false instead of throwing on any problem, whether bad base64, an unsupported
     * algorithm or a mismatch, so each of these reads as an invalid signature.
     */
    @JvmStatic
    fun verifySignature(canonicalBytes: ByteArray, sigBase64: String): Boolean {
        return try {
            // Uses android.util.Base64, unlike the bundle code, which uses java.util.Base64.
            val sigBytes = Base64.decode(sigBase64, Base64.DEFAULT)
            // Hardcoded Ed25519 public key (base64 → 32 raw bytes).
            val rawPub = Base64.decode(MANIFEST_PUBLIC_KEY, Base64.DEFAULT)
            val spki = ByteArray(ED25519_SPKI_PREFIX.size + rawPub.size).also {
                System.arraycopy(ED25519_SPKI_PREFIX, 0, it, 0, ED25519_SPKI_PREFIX.size)
                System.arraycopy(rawPub, 0, it, ED25519_SPKI_PREFIX.size, rawPub.size)
            }

            val kf = KeyFactory.getInstance("Ed25519")
            // The key is built from the constant on every call rather than cached.
            val publicKey = kf.generatePublic(X509EncodedKeySpec(spki))
            val verifier = Signature.getInstance("Ed25519")
            verifier.initVerify(publicKey)
            verifier.update(canonicalBytes)
            verifier.verify(sigBytes)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the body only for an HTTP 200 response, and null for other statuses or read errors.
     * A malformed URL or a failed openConnection throws before the try.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun downloadBytes(url: String): ByteArray? {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Both timeouts apply separately, so one request can take up to about 20 seconds before
        // data arrives.
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        connection.setRequestProperty("User-Agent", USER_AGENT)
        return try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) null
            else connection.inputStream.use { stream ->
                val buf = ByteArrayOutputStream(maxOf(8192, stream.available()))
                val tmp = ByteArray(8192)
                while (true) {
                    val n = stream.read(tmp)
                    if (n < 0) break
                    buf.write(tmp, 0, n)
                }
                buf.toByteArray()
            }
        } catch (e: Exception) {
            null
        } finally {
            // The connection is released on every path, including the early null return.
            connection.disconnect()
        }
    }

    /**
     * The authority must match a FileProvider declared as <package>.fileprovider. FileProvider
     * throws IllegalArgumentException for files outside its configured paths.
     */
    @JvmStatic
    fun fileUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    // ---- App-scoped singletons ----

    fun getSettingsStore(context: Context): SettingsStore = SettingsStore.getInstance(context)

    /**
     * These accessors delegate to each class's own getInstance, so the shared instances live in
     * those classes.
     */
    fun getVpnManager(context: Context): VpnManager = VpnManager.getInstance(context)

    fun getProfileManager(context: Context): ProfileManager = ProfileManager.getInstance(context)

    fun getProfileIdentityService(context: Context): ProfileIdentityService = ProfileIdentityService.getInstance(context)

    /**
     * Argon2 needs at least 8 KiB of memory per lane, which is why the import check multiplies
     * this by parallelism.
     */
    internal const val ARGON2_MEM_KIB_MIN = 8
    private const val BUNDLE_VERSION_ENCRYPTED = 2
    private const val CHACHA20_KEY_BYTES = 32
    internal const val DEFAULT_ITERATIONS = 3
    /**
     * 65536 KiB is 64 MiB, written into each new envelope along with the default iteration and
     * lane counts.
     */
    internal const val DEFAULT_MEMORY_KIB = 65536
    internal const val DEFAULT_PARALLELISM = 4
    internal const val MAX_ITERATIONS = 10
    /**
     * 256 * 1024 KiB is 256 MiB, the largest memory cost an imported bundle may ask for.
     */
    internal const val MAX_MEMORY_KIB = 256 * 1024
    internal const val MAX_PARALLELISM = 8

    /**
     * 12 bytes is the nonce size used with ChaCha20-Poly1305 here, and a new one is drawn for
     * every export.
     */
    private const val NONCE_BYTES = 12

    /**
     * Every encrypted export draws a new random salt of this size.
     */
    private const val SALT_BYTES = 16

    private const val TIMEOUT_MS = 10_000  // 10s per-request timeout

    /**
     * A missing version field also reads as this value, both in isEncryptedBundle and in the
     * import parse stage.
     */
    private const val BUNDLE_VERSION_PLAIN = 1
}
