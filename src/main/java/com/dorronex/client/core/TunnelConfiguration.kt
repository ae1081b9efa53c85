/*
 * Holds the tunnel client's settings as an immutable value and converts them to and from a JSON
 * string. toJson writes each field under the companion's key constants. It nests extra servers as
 * an array of objects and routing rules as an object keyed by server name. fromJson reads the same
 * keys back and fills in defaults for absent ones. It returns null when a required string is
 * missing or parsing throws. Both directions share the key constants and the nested literal keys,
 * so changing one changes the stored format for both.
 */
package com.dorronex.client.core

import com.dorronex.client.model.ExitServer
import com.dorronex.client.model.ServerRoutingRule
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only the first three properties have no default. The defaults for trustOnFirstUse,
 * enableDnsProxy, dnsBindAddr and mtu are repeated as fallbacks in fromJson, so changing one here
 * without the other makes a parsed configuration differ from a constructed one.
 */
data class TunnelConfiguration(
    val serverAddress: String,
    val identityKeyPath: String,
    val prekeyBundlePath: String,
    val serverFingerprint: String? = null,
    val signedX25519Seen: Boolean = false,
    val trustOnFirstUse: Boolean = true,
    val dnsServers: List<String> = emptyList(),
    val dnsBindAddr: String = "127.0.0.1:5353",
    val enableDnsProxy: Boolean = true,
    val bypassDomains: List<String> = emptyList(),
    val tunnelDomains: List<String> = emptyList(),
    val splitTunnelEnabled: Boolean = false,
    val builtinBypassCountries: List<String> = emptyList(),
    val bypassNetworks: List<String> = emptyList(),
    val blockAds: Boolean = false,
    val mtu: Int = 1420,
    val extraServers: List<ExitServer> = emptyList(),
    val routingRules: Map<String, ServerRoutingRule> = emptyMap(),
) {
    /**
     * Each list property is wrapped in a JSONArray. The result is a single compact string that
     * fromJson can read back into an equal configuration, apart from the extra-server and
     * fingerprint cases noted below.
     */
    fun toJson(): String {
        val obj = JSONObject()
        obj.put(KEY_SERVER_ADDRESS, serverAddress)
        obj.put(KEY_IDENTITY_KEY_PATH, identityKeyPath)
        obj.put(KEY_PREKEY_BUNDLE_PATH, prekeyBundlePath)
        // The key is left out when the fingerprint is null. fromJson then reads it as an empty
        // string and turns that into null. A fingerprint stored as an empty string also comes back
        // as null.
        serverFingerprint?.let { obj.put(KEY_SERVER_FINGERPRINT, it) }
        obj.put(KEY_SIGNED_X25519_SEEN, signedX25519Seen)
        obj.put(KEY_TRUST_ON_FIRST_USE, trustOnFirstUse)
        obj.put(KEY_DNS_SERVERS, JSONArray(dnsServers))
        obj.put(KEY_DNS_BIND_ADDR, dnsBindAddr)
        obj.put(KEY_ENABLE_DNS_PROXY, enableDnsProxy)
        obj.put(KEY_BYPASS_DOMAINS, JSONArray(bypassDomains))
        obj.put(KEY_TUNNEL_DOMAINS, JSONArray(tunnelDomains))
        obj.put(KEY_SPLIT_TUNNEL_ENABLED, splitTunnelEnabled)
        obj.put(KEY_BUILTIN_BYPASS_COUNTRIES, JSONArray(builtinBypassCountries))
        obj.put(KEY_BYPASS_NETWORKS, JSONArray(bypassNetworks))
        obj.put(KEY_BLOCK_ADS, blockAds)
        obj.put(KEY_MTU, mtu)
        // Extra servers use literal keys rather than the companion constants. The address is
        // stored under "address", not "serverAddress", and the nested parser in fromJson must use
        // the same spellings.
        val serversArray = JSONArray()
        for (s in extraServers) {
            serversArray.put(JSONObject().apply {
                put("name", s.name)
                put("address", s.serverAddress)
                put("prekeyBundlePath", s.prekeyBundlePath)
                s.serverFingerprint?.let { put("serverFingerprint", it) }
                put("signedX25519Seen", s.signedX25519Seen)
            })
        }
        obj.put(KEY_EXTRA_SERVERS, serversArray)
        // Each rule is written as an object with "domains" and "ips" arrays under its server name.
        // Reading it back is left to ServerRoutingRule.fromJson, so that parser's keys must match
        // these.
        val routingObj = JSONObject()
        for ((serverName, rule) in routingRules) {
            routingObj.put(serverName, JSONObject().apply {
                put("domains", JSONArray(rule.domains))
                put("ips", JSONArray(rule.ips))
            })
        }
        obj.put(KEY_ROUTING, routingObj)
        return obj.toString()
    }

    companion object {
        private const val KEY_SERVER_ADDRESS = "serverAddress"
        private const val KEY_IDENTITY_KEY_PATH = "identityKeyPath"
        private const val KEY_PREKEY_BUNDLE_PATH = "prekeyBundlePath"
        private const val KEY_SERVER_FINGERPRINT = "serverFingerprint"
        private const val KEY_SIGNED_X25519_SEEN = "signedX25519Seen"
        private const val KEY_TRUST_ON_FIRST_USE = "trustOnFirstUse"
        private const val KEY_DNS_SERVERS = "dnsServers"
        private const val KEY_DNS_BIND_ADDR = "dnsBindAddr"
        private const val KEY_ENABLE_DNS_PROXY = "enableDnsProxy"
        private const val KEY_BYPASS_DOMAINS = "bypassDomains"
        private const val KEY_TUNNEL_DOMAINS = "tunnelDomains"
        private const val KEY_SPLIT_TUNNEL_ENABLED = "splitTunnelEnabled"
        private const val KEY_BUILTIN_BYPASS_COUNTRIES = "builtinBypassCountries"
        private const val KEY_BYPASS_NETWORKS = "bypassNetworks"
        private const val KEY_BLOCK_ADS = "blockAds"
        private const val KEY_MTU = "mtu"
        private const val KEY_EXTRA_SERVERS = "extraServers"
        private const val KEY_ROUTING = "routing"

        /**
         * Returns null in two cases: when the text cannot be turned into a configuration, or when
         * any step throws. Absent optional keys fall back to the same defaults as the constructor.
         */
        fun fromJson(json: String): TunnelConfiguration? {
            return try {
                val obj = JSONObject(json)
                val serverAddress = obj.optString(KEY_SERVER_ADDRESS)
                val identityKeyPath = obj.optString(KEY_IDENTITY_KEY_PATH)
                val prekeyBundlePath = obj.optString(KEY_PREKEY_BUNDLE_PATH)
                // optString yields an empty string for an absent key. For example,
                // {"serverAddress":"a","identityKeyPath":"k"} has no prekeyBundlePath, so it
                // returns null here before any other field is read.
                if (serverAddress.isEmpty() || identityKeyPath.isEmpty() || prekeyBundlePath.isEmpty()) {
                    return null
                }
                val serverFingerprint = obj.optString(KEY_SERVER_FINGERPRINT).ifEmpty { null }
                val signedX25519Seen = obj.optBoolean(KEY_SIGNED_X25519_SEEN, false)
                val trustOnFirstUse = obj.optBoolean(KEY_TRUST_ON_FIRST_USE, true)
                val dnsServersArray = obj.optJSONArray(KEY_DNS_SERVERS)
                // A missing or non-array value gives an empty list. mapNotNull drops any element
                // for which optString returns the null fallback.
                val dnsServers = dnsServersArray?.let { array ->
                    (0 until array.length()).mapNotNull { array.optString(it, null) }
                } ?: emptyList()
                val dnsBindAddr = obj.optString(KEY_DNS_BIND_ADDR, "127.0.0.1:5353")
                val enableDnsProxy = obj.optBoolean(KEY_ENABLE_DNS_PROXY, true)
                val bypassDomainsArray = obj.optJSONArray(KEY_BYPASS_DOMAINS)
                val bypassDomains = bypassDomainsArray?.let { array ->
                    (0 until array.length()).mapNotNull { array.optString(it, null) }
                } ?: emptyList()
                val tunnelDomainsArray = obj.optJSONArray(KEY_TUNNEL_DOMAINS)
                val tunnelDomains = tunnelDomainsArray?.let { array ->
                    (0 until array.length()).mapNotNull { array.optString(it, null) }
                } ?: emptyList()
                val splitTunnelEnabled = obj.optBoolean(KEY_SPLIT_TUNNEL_ENABLED, false)
                val builtinBypassCountriesArray = obj.optJSONArray(KEY_BUILTIN_BYPASS_COUNTRIES)
                val builtinBypassCountries = builtinBypassCountriesArray?.let { array ->
                    (0 until array.length()).mapNotNull { array.optString(it, null) }
                } ?: emptyList()
                val bypassNetworksArray = obj.optJSONArray(KEY_BYPASS_NETWORKS)
                val bypassNetworks = bypassNetworksArray?.let { array ->
                    (0 until array.length()).mapNotNull { array.optString(it, null) }
                } ?: emptyList()
                val blockAds = obj.optBoolean(KEY_BLOCK_ADS, false)
                // 1420 here has to stay equal to the constructor default for mtu.
                val mtu = obj.optInt(KEY_MTU, 1420)
                val serversArray = obj.optJSONArray(KEY_EXTRA_SERVERS)
                // Entries without a name or address are skipped
                val extraServers = serversArray?.let { array ->
                    (0 until array.length()).mapNotNull { i ->
                        array.optJSONObject(i)?.let { obj ->
                            val name = obj.optString("name")
                            val address = obj.optString("address")
                            val pathPrekey = obj.optString("prekeyBundlePath")
                            // An entry that is not a JSON object was already skipped by
                            // optJSONObject. Here, an entry is dropped when its name or address is
                            // empty, so {"name":"eu","address":""} disappears. An empty
                            // prekeyBundlePath is kept as an empty string rather than dropping the
                            // entry.
                            if (name.isNotEmpty() && address.isNotEmpty()) {
                                ExitServer(
                                    name = name,
                                    serverAddress = address,
                                    prekeyBundlePath = pathPrekey,
                                    serverFingerprint = obj.optString("serverFingerprint").ifEmpty { null },
                                    signedX25519Seen = obj.optBoolean("signedX25519Seen", false),
                                )
                            } else null
                        }
                    }
                } ?: emptyList()
                val routingObj = obj.optJSONObject(KEY_ROUTING)
                val routingRules = routingObj?.let { r ->
                    buildMap {
                        // Only keys whose value is a JSON object become rules. A key mapped to a
                        // string or array is ignored rather than failing the whole parse.
                        r.keys().forEach { key ->
                            r.optJSONObject(key)?.let { ruleObj ->
                                put(key, ServerRoutingRule.fromJson(ruleObj))
                            }
                        }
                    }
                } ?: emptyMap()
                // The configuration is built only after every field has parsed. A failure anywhere
                // above leaves no partial result.
                TunnelConfiguration(
                    serverAddress = serverAddress,
                    identityKeyPath = identityKeyPath,
                    prekeyBundlePath = prekeyBundlePath,
                    serverFingerprint = serverFingerprint,
                    signedX25519Seen = signedX25519Seen,
                    trustOnFirstUse = trustOnFirstUse,
                    dnsServers = dnsServers,
                    dnsBindAddr = dnsBindAddr,
                    enableDnsProxy = enableDnsProxy,
                    bypassDomains = bypassDomains,
                    tunnelDomains = tunnelDomains,
                    splitTunnelEnabled = splitTunnelEnabled,
                    builtinBypassCountries = builtinBypassCountries,
                    bypassNetworks = bypassNetworks,
                    blockAds = blockAds,
                    mtu = mtu,
                    extraServers = extraServers,
                    routingRules = routingRules,
                )
            } catch (_: Exception) {
                // This catch also covers exceptions thrown by ServerRoutingRule.fromJson. One rule
                // that fails to parse therefore discards the whole configuration, not just that
                // rule.
                null
            }
        }
    }
}
