/*
 * Stand-in for dynamicLightColorScheme / dynamicDarkColorScheme of Android's Material 3 Compose
 * (androidx.compose.material3:material3-android), which Maven Central does not serve. The schemes
 * are built from Android 12's system palette (the wallpaper colours): accent 1-3 give primary,
 * secondary and tertiary, neutral 1-2 the surfaces; light schemes take the darker tones for
 * colours and the lighter ones for containers, dark schemes the reverse.
 */
package androidx.compose.material3

import android.R
import android.content.Context
import androidx.compose.ui.graphics.Color

private fun Context.system(id: Int) = Color(getColor(id))

/**
 * Only these roles come from the system palette; the inverse roles and outlineVariant keep
 * lightColorScheme's defaults, whereas Material 3's dynamic scheme also takes them from the system
 * palette.
 */
fun dynamicLightColorScheme(context: Context): ColorScheme = with(context) {
    lightColorScheme(
        primary = system(R.color.system_accent1_600),
        onPrimary = system(R.color.system_accent1_0),
        primaryContainer = system(R.color.system_accent1_100),
        onPrimaryContainer = system(R.color.system_accent1_900),
        secondary = system(R.color.system_accent2_600),
        onSecondary = system(R.color.system_accent2_0),
        secondaryContainer = system(R.color.system_accent2_100),
        onSecondaryContainer = system(R.color.system_accent2_900),
        tertiary = system(R.color.system_accent3_600),
        onTertiary = system(R.color.system_accent3_0),
        tertiaryContainer = system(R.color.system_accent3_100),
        onTertiaryContainer = system(R.color.system_accent3_900),
        background = system(R.color.system_neutral1_10),
        onBackground = system(R.color.system_neutral1_900),
        surface = system(R.color.system_neutral1_10),
        onSurface = system(R.color.system_neutral1_900),
        surfaceVariant = system(R.color.system_neutral2_100),
        onSurfaceVariant = system(R.color.system_neutral2_700),
        outline = system(R.color.system_neutral2_500),
    )
}

/**
 * Here too, the inverse roles and outlineVariant keep darkColorScheme's defaults.
 */
fun dynamicDarkColorScheme(context: Context): ColorScheme = with(context) {
    darkColorScheme(
        primary = system(R.color.system_accent1_200),
        onPrimary = system(R.color.system_accent1_800),
        primaryContainer = system(R.color.system_accent1_700),
        onPrimaryContainer = system(R.color.system_accent1_100),
        secondary = system(R.color.system_accent2_200),
        onSecondary = system(R.color.system_accent2_800),
        secondaryContainer = system(R.color.system_accent2_700),
        onSecondaryContainer = system(R.color.system_accent2_100),
        tertiary = system(R.color.system_accent3_200),
        onTertiary = system(R.color.system_accent3_800),
        tertiaryContainer = system(R.color.system_accent3_700),
        onTertiaryContainer = system(R.color.system_accent3_100),
        background = system(R.color.system_neutral1_900),
        onBackground = system(R.color.system_neutral1_100),
        surface = system(R.color.system_neutral1_900),
        onSurface = system(R.color.system_neutral1_100),
        surfaceVariant = system(R.color.system_neutral2_700),
        onSurfaceVariant = system(R.color.system_neutral2_200),
        outline = system(R.color.system_neutral2_400),
    )
}
