/*
 * Holds the saved profile list, an optional default profile id and a format version as one JSON
 * object whose profiles array nests each VpnProfile's JSON.
 */
package com.dorronex.client.model

import org.json.JSONArray
import org.json.JSONObject

data class ProfileCollection(
    val profiles: List<VpnProfile>,
    val defaultProfileID: String? = null,
    val version: Int = CURRENT_VERSION
) {
    fun toJson(): String = JSONObject().apply {
        put("version", version)
        // Each profile's string is parsed again so it nests as an object rather than as an escaped
        // string.
        put("profiles", JSONArray(profiles.map { JSONObject(it.toJson()) }))
        defaultProfileID?.let { put("defaultProfileID", it) }
    }.toString()

    companion object {
        const val CURRENT_VERSION = 1

        fun fromJson(jsonString: String): ProfileCollection? = try {
            val json = JSONObject(jsonString)
            val version = json.optInt("version", 1)
            val profilesArray = json.getJSONArray("profiles")
            // Profiles that VpnProfile.fromJson rejects are skipped, but an entry that is not an
            // object makes getJSONObject throw and the whole collection returns null.
            val profiles = (0 until profilesArray.length()).mapNotNull {
                VpnProfile.fromJson(profilesArray.getJSONObject(it).toString())
            }
            ProfileCollection(
                profiles = profiles,
                defaultProfileID = json.optString("defaultProfileID").takeIf { it.isNotEmpty() },
                version = version
            )
        } catch (_: Exception) { null }

        fun empty() = ProfileCollection(profiles = emptyList())
    }
}
