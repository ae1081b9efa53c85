/*
 * A fixed palette of profile colours; a profile saves the constant name, not displayName, and
 * fromName maps it back.
 */
package com.dorronex.client.model

import androidx.compose.ui.graphics.Color

enum class ProfileColor(val displayName: String, val colorValue: Color) {
    BLUE("Blue",     Color(0xFF2196F3)),
    GREEN("Green",   Color(0xFF4CAF50)),
    ORANGE("Orange", Color(0xFFFF9800)),
    PURPLE("Purple", Color(0xFF9C27B0)),
    PINK("Pink",     Color(0xFFE91E63)),
    TEAL("Teal",     Color(0xFF009688)),
    INDIGO("Indigo", Color(0xFF3F51B5)),
    RED("Red",       Color(0xFFF44336));

    companion object {
        /**
         * Matching ignores case; an unknown or empty name falls back to BLUE.
         */
        fun fromName(name: String) = entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: BLUE
    }
}
