/*
 * Defines a saved VPN profile and its JSON round trip, which ProfileCollection uses for each
 * stored profile. toJson writes every field, leaves out nullable ones when they are null, and
 * nests exit servers and routing rules by parsing their own JSON again. fromJson reverses this and
 * uses the constructor's defaults for optional keys that are absent. The extension
 * toTunnelConfiguration then copies the connection, DNS, routing and key-path fields into a
 * TunnelConfiguration, leaving out id, name, colour, timestamps and isDefault.
 */
package com.dorronex.client.model

import com.dorronex.client.core.TunnelConfiguration
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * VPN 配置档案
 * 每个配置档案包含独立的:
 * - 服务器地址和密钥路径
 * - DNS 配置和分流规则
 * - 绕过域名和绕过网络列表
 * - 广告拦截开关
 */
data class VpnProfile(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val color: ProfileColor = ProfileColor.BLUE,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val lastConnectedAt: Long? = null,
    val isDefault: Boolean = false,

    // === 服务器配置 ===
    val serverAddress: String,
    val serverFingerprint: String? = null,  // 服务器指纹
    val signedX25519Seen: Boolean = false,
    val trustOnFirstUse: Boolean = true,

    // === 密钥 ===
    val identityKeyPath: String,             // 储存路径
    val prekeyBundlePath: String,            // 储存路径

    // === DNS 配置 ===
    val dnsServers: List<String> = listOf("1.1.1.1", "8.8.8.8"),

    // === 绕过网络 ===
    val bypassNetworks: List<String> = emptyList(),

    // === MTU ===
    val mtu: Int = 1420,

    // === 分流配置 ===
    val splitTunnelEnabled: Boolean = true,
    val builtinBypassCountries: List<String> = listOf("CN"),
    val bypassDomains: List<String> = emptyList(),
    val tunnelDomains: List<String> = emptyList(),
    val blockAds: Boolean = true,
    val extraServers: List<ExitServer> = emptyList(),
    val routingRules: Map<String, ServerRoutingRule> = emptyMap(),
) {
    /**
     * Key names here must match the ones read in fromJson; color is stored by its enum name so
     * ProfileColor.fromName can restore it.
     */
    fun toJson(): String {
        return JSONObject().apply {
            put("id", id)
            put("name", name)
            put("color", color.name)
            put("createdAt", createdAt)
            put("updatedAt", updatedAt)
            // The key is left out rather than written as 0, so fromJson can tell a profile that
            // never connected from one with a stored timestamp.
            lastConnectedAt?.let { put("lastConnectedAt", it) }
            put("isDefault", isDefault)
            put("serverAddress", serverAddress)
            serverFingerprint?.let { put("serverFingerprint", it) }
            put("signedX25519Seen", signedX25519Seen)
            put("trustOnFirstUse", trustOnFirstUse)
            put("identityKeyPath", identityKeyPath)
            put("prekeyBundlePath", prekeyBundlePath)
            // Lists are written as JSON arrays in order; fromJson reads them back and drops
            // entries that read as null.
            put("dnsServers", JSONArray(dnsServers))
            put("bypassNetworks", JSONArray(bypassNetworks))
            put("mtu", mtu)
            put("splitTunnelEnabled", splitTunnelEnabled)
            put("builtinBypassCountries", JSONArray(builtinBypassCountries))
            put("bypassDomains", JSONArray(bypassDomains))
            put("tunnelDomains", JSONArray(tunnelDomains))
            put("blockAds", blockAds)
            // Each server's JSON string is parsed into a JSONObject, so the array holds nested
            // objects.
            put("extraServers", JSONArray(extraServers.map { JSONObject(it.toJson()) }))
            // Rules become one object keyed by the map's keys, and each value nests the rule's own
            // JSON.
            put("routingRules", JSONObject().apply {
                routingRules.forEach { (k, v) -> put(k, JSONObject(v.toJson())) }
            })
        }.toString()
    }

    companion object {
        /**
         * Returns null on any parse failure, including a missing id, name, serverAddress,
         * identityKeyPath or prekeyBundlePath, which getString requires; unlike ExitServer, a
         * missing id is not regenerated.
         */
        fun fromJson(jsonString: String): VpnProfile? {
            return try {
                val obj = JSONObject(jsonString)
                // Optional keys fall back to the constructor defaults only when they are absent. A
                // stored empty dnsServers array loads as an empty list, not the two default
                // servers. Missing timestamps become the current time at load, an empty
                // serverFingerprint becomes null, and extraServers entries that are not objects or
                // that ExitServer.fromJson rejects are dropped.
                VpnProfile(
                    id = obj.getString("id"),
                    name = obj.getString("name"),
                    color = ProfileColor.fromName(obj.optString("color", "BLUE")),
                    createdAt = obj.optLong("createdAt", System.currentTimeMillis()),
                    updatedAt = obj.optLong("updatedAt", System.currentTimeMillis()),
                    lastConnectedAt = obj.optLong("lastConnectedAt").let {
                        // optLong returns 0 for a missing key, so has() decides the result: a
                        // profile saved with lastConnectedAt = null omits the key and loads as
                        // null, while a stored 0 loads as 0.
                        if (obj.has("lastConnectedAt")) it else null
                    },
                    isDefault = obj.optBoolean("isDefault", false),
                    serverAddress = obj.getString("serverAddress"),
                    serverFingerprint = obj.optString("serverFingerprint").ifEmpty { null },
                    signedX25519Seen = obj.optBoolean("signedX25519Seen", false),
                    trustOnFirstUse = obj.optBoolean("trustOnFirstUse", true),
                    identityKeyPath = obj.getString("identityKeyPath"),
                    prekeyBundlePath = obj.getString("prekeyBundlePath"),
                    dnsServers = obj.optJSONArray("dnsServers")?.let { arr ->
                        (0 until arr.length()).mapNotNull { arr.optString(it, null) }
                    } ?: listOf("1.1.1.1", "8.8.8.8"),
                    bypassNetworks = obj.optJSONArray("bypassNetworks")?.let { arr ->
                        (0 until arr.length()).mapNotNull { arr.optString(it, null) }
                    } ?: emptyList(),
                    mtu = obj.optInt("mtu", 1420),
                    splitTunnelEnabled = obj.optBoolean("splitTunnelEnabled", true),
                    builtinBypassCountries = obj.optJSONArray("builtinBypassCountries")?.let { arr ->
                        (0 until arr.length()).mapNotNull { arr.optString(it, null) }
                    } ?: listOf("CN"),
                    bypassDomains = obj.optJSONArray("bypassDomains")?.let { arr ->
                        (0 until arr.length()).mapNotNull { arr.optString(it, null) }
                    } ?: emptyList(),
                    tunnelDomains = obj.optJSONArray("tunnelDomains")?.let { arr ->
                        (0 until arr.length()).mapNotNull { arr.optString(it, null) }
                    } ?: emptyList(),
                    blockAds = obj.optBoolean("blockAds", true),
                    extraServers = obj.optJSONArray("extraServers")?.let { arr ->
                        (0 until arr.length()).mapNotNull { i -> 
                            arr.optJSONObject(i)?.let { ExitServer.fromJson(it) } 
                        }
                    } ?: emptyList(),
                    routingRules = obj.optJSONObject("routingRules")?.let { map ->
                        // 跳过非对象条目
                        map.keys().asSequence().mapNotNull { key ->
                            map.optJSONObject(key)?.let { key to ServerRoutingRule.fromJson(it) }
                        }.toMap()
                    } ?: emptyMap()
                )
            } catch (e: Exception) {
                // Any exception yields null, so ProfileCollection.fromJson drops this profile and
                // keeps the rest.
                null
            }
        }
    }
}

// Maps VpnProfile to the flat TunnelConfiguration.
fun VpnProfile.toTunnelConfiguration() = TunnelConfiguration(
    serverAddress     = serverAddress,
    identityKeyPath   = identityKeyPath,
    prekeyBundlePath  = prekeyBundlePath,
    serverFingerprint = serverFingerprint,
    signedX25519Seen  = signedX25519Seen,
    trustOnFirstUse   = trustOnFirstUse,
    dnsServers        = dnsServers,
    splitTunnelEnabled    = splitTunnelEnabled,
    builtinBypassCountries = builtinBypassCountries,
    blockAds          = blockAds,
    bypassDomains     = bypassDomains,
    tunnelDomains     = tunnelDomains,
    bypassNetworks    = bypassNetworks,
    mtu               = mtu,
    extraServers      = extraServers,
    routingRules      = routingRules
)
