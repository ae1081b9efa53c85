/*
 * Converts a VpnProfile and its key files to a versioned JSON document and back. Export builds a
 * root object holding version 1, the profile settings from encodeProfile and, if asked, the
 * identity key text, the main prekey bundle and a map of exit-server bundles keyed by exit name.
 * Import reads the same layout and fills defaults for absent settings. It writes any key material
 * into a fresh directory under the app's files dir named by a new profile id, then builds a new
 * VpnProfile. Exit names join the exit list, the bundle map and the routing rules, so they must
 * match across sections.
 */
package com.dorronex.client.service

import android.content.Context
import android.util.Log
import com.dorronex.client.model.ExitServer
import com.dorronex.client.model.ProfileColor
import com.dorronex.client.model.ServerRoutingRule
import com.dorronex.client.model.VpnProfile
import java.io.File
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Service for importing/exporting VPN profiles as JSON files.
 */
object ProfileImportExport {

    private const val TAG = "ProfileImportExport"
    /**
     * Shared by export and import as the root key of the map from exit name to that exit's prekey
     * bundle.
     */
    private const val KEY_EXTRA_SERVER_BUNDLES = "extraServerBundles"

    /**
     * Every failure in importProfile reaches the caller as this type, with any underlying
     * exception kept as the cause.
     */
    class ImportException(message: String, cause: Throwable? = null) : Exception(message, cause)

    /**
     * Returns indented JSON text, or null if any step throws. The identity key is left out by
     * default and the prekey bundle is included by default.
     */
    fun exportProfile(
        profile: VpnProfile,
        includeIdentity: Boolean = false,
        includePrekey: Boolean = true
    ): String? {
        return try {
            val root = JSONObject()

            root.put("version", 1)

            // JSONObject built from a Map turns the nested lists and maps from encodeProfile into
            // JSON arrays and objects.
            val profileJson = JSONObject(encodeProfile(profile))

            root.put("profile", profileJson)

            if (includeIdentity) {
                // The key is stored as raw text, not parsed. If the file cannot be read, the whole
                // export returns null.
                root.put("identityKey", File(profile.identityKeyPath).readText())
            }

            if (includePrekey) {
                // Unlike the exit bundles below, a missing or unparsable main bundle file aborts
                // the export.
                root.put("prekeyBundle", JSONObject(File(profile.prekeyBundlePath).readText()))
            }

            // Exit bundles are only written when prekeys are requested. If two exits share a name,
            // the later bundle replaces the earlier one.
            if (includePrekey && profile.extraServers.isNotEmpty()) {
                val bundles = JSONObject()
                for (exit in profile.extraServers) {
                    val file = File(exit.prekeyBundlePath)
                    if (file.exists()) {
                        bundles.put(exit.name, JSONObject(file.readText()))
                    } else {
                        Log.w(TAG, "Exit server ${exit.name}: bundle missing at ${exit.prekeyBundlePath}, skipped in export")
                    }
                }
                root.put(KEY_EXTRA_SERVER_BUNDLES, bundles)
            }

            Log.d(TAG, "Exported profile ${profile.name}")
            root.toString(2)
        } catch (e: Exception) {
            Log.e(TAG, "Export failed: ${e.message}", e)
            null
        }
    }

    fun importProfile(context: Context, content: String): VpnProfile {
        try {
            val root = JSONObject(content)

            // A document without a version is treated as version 1, and any other value is
            // rejected.
            val version = root.optInt("version", 1)
            if (version != 1) {
                throw ImportException("Unsupported profile version: $version")
            }

            val profileJson = root.getJSONObject("profile")

            // A missing or empty address throws here. The ImportException catch below passes it on
            // with this message unchanged.
            val serverAddress = profileJson.optString("serverAddress").ifEmpty {
                throw ImportException("Missing server address")
            }
            val name = profileJson.optString("name", "Imported Profile")
            val colorName = profileJson.optString("color", "blue")
            // An empty fingerprint becomes null, so a later export leaves the key out instead of
            // writing an empty string.
            val tofuFingerprint = profileJson.optString("serverFingerprint").ifEmpty { null }
            val tofu = profileJson.optBoolean("trustOnFirstUse", true)
            // Defaults apply only when the key is missing or is not an array. For example,
            // "dnsServers": [] gives an empty list, while a missing key gives the two listed
            // resolvers.
            val dnsServers = parseStringArray(profileJson, "dnsServers")
                ?: listOf("1.1.1.1", "8.8.8.8")
            val bypassNetworks = parseStringArray(profileJson, "bypassNetworks") ?: emptyList()
            val mtu = profileJson.optInt("mtu", 1420)
            val splitTunnel = profileJson.optBoolean("splitTunnelEnabled", true)
            val builtinBypassCountries = parseStringArray(profileJson, "builtinBypassCountries") ?: listOf("CN")
            val bypassDomains = parseStringArray(profileJson, "bypassDomains") ?: emptyList()
            val tunnelDomains = parseStringArray(profileJson, "tunnelDomains") ?: emptyList()
            val blockAds = profileJson.optBoolean("blockAds", true)

            // The id in the file is ignored. Importing the same file twice gives two profiles,
            // each with its own key directory.
            val profileId = UUID.randomUUID().toString()

            var identityKeyPath = ""
            // isNull is true both for a missing key and for JSON null. The content must also span
            // at least two lines: "a" is rejected, "a\nb" is accepted. A rejected key leaves
            // identityKeyPath empty.
            if (!root.isNull("identityKey")) {
                val identityKeyContent = root.optString("identityKey")
                if (identityKeyContent.isNotEmpty() && identityKeyContent != "null" && identityKeyContent.lines().size >= 2) {
                    val identitiesDir = File(context.filesDir, "identities")
                    val profileIdentityDir = File(identitiesDir, profileId)
                    profileIdentityDir.mkdirs()
                    val identityFile = File(profileIdentityDir, "identity.key")
                    identityFile.writeText(identityKeyContent)
                    identityKeyPath = identityFile.absolutePath
                    Log.d(TAG, "Imported identity key for profile ${profileId}")
                } else {
                    Log.w(TAG, "Identity key present but invalid for profile ${profileId}")
                }
            }

            var prekeyBundlePath = ""
            if (root.has("prekeyBundle") && !root.isNull("prekeyBundle")) {
                // If the value is not an object this throws, and the outer catch wraps it in
                // ImportException.
                val prekeyBundleObj = root.getJSONObject("prekeyBundle")
                val identitiesDir = File(context.filesDir, "identities")
                val profileIdentityDir = File(identitiesDir, profileId)
                profileIdentityDir.mkdirs()
                val prekeyFile = File(profileIdentityDir, "prekey_bundle.json")
                prekeyFile.writeText(prekeyBundleObj.toString())
                prekeyBundlePath = prekeyFile.absolutePath
                Log.d(TAG, "Imported prekey bundle for profile ${profileId}")
            }

            val extraBundlesObj = root.optJSONObject(KEY_EXTRA_SERVER_BUNDLES)

            val extraServers = mutableListOf<ExitServer>()
            val extraServersArray = profileJson.optJSONArray("extraServers")
            if (extraServersArray != null) {
                val identitiesDir = File(context.filesDir, "identities")
                val profileIdentityDir = File(identitiesDir, profileId)
                profileIdentityDir.mkdirs()
                // Entries that are not objects, or lack a name or address, are skipped without a
                // log. Within the loop, name and serverAddress shadow the profile-level values.
                for (i in 0 until extraServersArray.length()) {
                    val obj = extraServersArray.optJSONObject(i) ?: continue
                    val name = obj.optString("name")
                    val serverAddress = obj.optString("serverAddress")
                    if (name.isEmpty() || serverAddress.isEmpty()) continue
                    val exitId = UUID.randomUUID().toString()
                    // The path is recorded whether or not a bundle was found for this name, so the
                    // file may not exist. Export checks for the file and skips it when missing.
                    val exitPrekeyPath = File(profileIdentityDir, "exit_${exitId}.json")
                    if (extraBundlesObj != null) {
                        val exitBundleJson = extraBundlesObj.optJSONObject(name)
                        if (exitBundleJson != null) {
                            exitPrekeyPath.writeText(exitBundleJson.toString())
                            Log.d(TAG, "Imported prekey bundle for exit server $name")
                        }
                    }
                    extraServers.add(ExitServer(
                        id = exitId,
                        name = name,
                        serverAddress = serverAddress,
                        prekeyBundlePath = exitPrekeyPath.absolutePath,
                        serverFingerprint = obj.optString("serverFingerprint").ifEmpty { null }
                    ))
                }
            }

            val routingRules = mutableMapOf<String, ServerRoutingRule>()
            val routingRulesObj = profileJson.optJSONObject("routingRules")
            if (routingRulesObj != null) {
                // A rule is kept only if its key names an exit that survived the loop above. A
                // rule for an exit dropped for a missing address is lost with it.
                for (key in routingRulesObj.keys()) {
                    // Only keep rules that refer to an imported exit server
                    if (extraServers.any { it.name == key }) {
                        val ruleObj = routingRulesObj.optJSONObject(key)
                        if (ruleObj != null) {
                            routingRules[key] = ServerRoutingRule.fromJson(ruleObj)
                        }
                    }
                }
            }

            val color = ProfileColor.fromName(colorName)

            val profile = VpnProfile(
                profileId,
                name,
                color,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                null,
                false,
                serverAddress = serverAddress,
                serverFingerprint = tofuFingerprint,
                trustOnFirstUse = tofu,
                identityKeyPath = identityKeyPath,
                prekeyBundlePath = prekeyBundlePath,
                dnsServers = dnsServers,
                bypassNetworks = bypassNetworks,
                mtu = mtu,
                splitTunnelEnabled = splitTunnel,
                builtinBypassCountries = builtinBypassCountries,
                bypassDomains = bypassDomains,
                tunnelDomains = tunnelDomains,
                blockAds = blockAds,
                extraServers = extraServers,
                routingRules = routingRules
            )
            Log.i(TAG, "Imported profile: $name")
            return profile
        } catch (e: ImportException) {
            throw e
        } catch (e: Exception) {
            throw ImportException("Failed to import profile: ${e.message}", e)
        }
    }

    /**
     * Builds the settings map that importProfile reads back under the same keys. The id is written
     * but ignored on import. Exit ids and bundle paths are not written, since bundles travel in a
     * separate section keyed by name. A null fingerprint leaves its key out instead of writing
     * null.
     */
    private fun encodeProfile(profile: VpnProfile): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["id"] = profile.id
        map["name"] = profile.name
        map["color"] = profile.color.name
        map["serverAddress"] = profile.serverAddress
        map["trustOnFirstUse"] = profile.trustOnFirstUse
        map["dnsServers"] = profile.dnsServers
        map["bypassNetworks"] = profile.bypassNetworks
        map["mtu"] = profile.mtu
        map["splitTunnelEnabled"] = profile.splitTunnelEnabled
        map["builtinBypassCountries"] = profile.builtinBypassCountries
        map["bypassDomains"] = profile.bypassDomains
        map["tunnelDomains"] = profile.tunnelDomains
        map["blockAds"] = profile.blockAds
        profile.serverFingerprint?.let { map["serverFingerprint"] = it }
        if (profile.extraServers.isNotEmpty()) {
            map["extraServers"] = profile.extraServers.map { exit ->
                val eMap = mutableMapOf<String, String>()
                eMap["name"] = exit.name
                eMap["serverAddress"] = exit.serverAddress
                exit.serverFingerprint?.let { eMap["serverFingerprint"] = it }
                eMap
            }
        }
        if (profile.routingRules.isNotEmpty()) {
            // Each rule becomes an object with "domains" and "ips". Import hands that object to
            // ServerRoutingRule.fromJson, so these keys must stay in step with the keys fromJson
            // reads.
            map["routingRules"] = profile.routingRules.mapValues { (_, rule) ->
                mapOf("domains" to rule.domains, "ips" to rule.ips)
            }
        }
        return map
    }

    private fun parseStringArray(json: JSONObject, key: String): List<String>? {
        // Returns null when the key is absent or not an array, which lets callers substitute their
        // own defaults.
        val arr: JSONArray = json.optJSONArray(key) ?: return null
        // mapNotNull drops any element for which optString falls back to null, so the list can be
        // shorter than the array.
        return (0 until arr.length()).mapNotNull { arr.optString(it, null) }
    }
}
