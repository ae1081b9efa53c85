/*
 * Defines appearance choices with display labels and maps a stored key back to one of them.
 */
package com.dorronex.client.service

enum class AppearanceMode(val displayName: String) {
    SYSTEM("Follow System"),
    LIGHT("Light"),
    DARK("Dark");

    companion object {
        fun fromKey(key: String?): AppearanceMode {
            // Matches enum names case-insensitively, so "dark" gives DARK; null or unknown keys
            // yield SYSTEM.
            return entries.find { it.name.equals(key, ignoreCase = true) } ?: SYSTEM
        }
    }
}
