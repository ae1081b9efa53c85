/*
 * Pairs the domain and IP lists of one routing rule and converts them to and from JSON arrays.
 */
package com.dorronex.client.model

import org.json.JSONArray
import org.json.JSONObject

data class ServerRoutingRule(
    val domains: List<String> = emptyList(),
    val ips: List<String> = emptyList()
) {
    fun toJson(): String = JSONObject().apply {
        put("domains", JSONArray(domains))
        put("ips", JSONArray(ips))
    }.toString()

    companion object {
        fun fromJson(json: JSONObject) = ServerRoutingRule(
            domains = json.stringList("domains"),
            ips     = json.stringList("ips")
        )
        // A missing or non-array key yields an empty list, and entries read as null are dropped,
        // so fromJson never throws.
        private fun JSONObject.stringList(key: String): List<String> =
            optJSONArray(key)?.let { arr ->
                (0 until arr.length()).mapNotNull { arr.optString(it, null) }
            } ?: emptyList()
    }
}
