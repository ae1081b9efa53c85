/*
 * Holds one extra exit server for a profile and converts it to and from JSON; VpnProfile nests
 * these objects in its extraServers array. A null fingerprint is written as an absent key and read
 * back as null.
 */
package com.dorronex.client.model

import java.util.UUID

import org.json.JSONObject

data class ExitServer(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val serverAddress: String,
    val prekeyBundlePath: String,
    val serverFingerprint: String? = null,
    val signedX25519Seen: Boolean = false
) {
    fun toJson(): String = JSONObject().apply {
        put("id", id)
        put("name", name)
        put("serverAddress", serverAddress)
        put("prekeyBundlePath", prekeyBundlePath)
        serverFingerprint?.let { put("serverFingerprint", it) }
        put("signedX25519Seen", signedX25519Seen)
    }.toString()

    companion object {
        // A missing name or serverAddress makes getString throw, so this returns null; a missing
        // or empty id gets a fresh random UUID on each load.
        fun fromJson(json: JSONObject): ExitServer? = try {
            ExitServer(
                id = json.optString("id").takeIf { it.isNotEmpty() } ?: java.util.UUID.randomUUID().toString(),
                name = json.getString("name"),
                serverAddress = json.getString("serverAddress"),
                prekeyBundlePath = json.optString("prekeyBundlePath"),
                serverFingerprint = json.optString("serverFingerprint").takeIf { it.isNotEmpty() },
                signedX25519Seen = json.optBoolean("signedX25519Seen", false)
            )
        } catch (_: Exception) { null }
    }
}
