/*
 * Builds the app's Material3 theme from the light or dark RvpnColors palette, or from the system's
 * dynamic colors when asked. RVPNTheme picks the palette, derives a ColorScheme, and syncs the
 * status bar color and icon tone with the window. It then wraps the content in LocalRvpnColors and
 * MaterialTheme.
 */
package com.dorronex.client.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/** Map our design tokens onto Material3 ColorScheme slots. */
private fun lightSchemeFrom(p: RvpnColors): ColorScheme = lightColorScheme(
    primary = p.blue,
    onPrimary = p.card,
    primaryContainer = p.blueTint,
    onPrimaryContainer = p.ink,
    secondary = p.slate,
    onSecondary = p.card,
    secondaryContainer = p.offFill,
    onSecondaryContainer = p.ink,
    tertiary = p.sky,
    onTertiary = p.card,
    tertiaryContainer = p.blueTint,
    onTertiaryContainer = p.ink,
    background = p.paper,
    onBackground = p.ink,
    surface = p.paper,
    onSurface = p.ink,
    surfaceVariant = p.offFill,
    onSurfaceVariant = p.slate,
    outline = p.hairline,
    outlineVariant = p.hairline,
    error = p.red,
    onError = p.card,
    inverseSurface = p.ink,
    inversePrimary = p.sky,
    surfaceTint = p.blue,
)

/**
 * This mirrors the light mapping, but primary and surfaceTint use sky, the on-colors use ink, and
 * inversePrimary is blue. Slots not passed keep darkColorScheme defaults.
 */
private fun darkSchemeFrom(p: RvpnColors): ColorScheme = darkColorScheme(
    primary = p.sky,
    onPrimary = p.ink,
    primaryContainer = p.blueTint,
    onPrimaryContainer = p.ink,
    secondary = p.slate,
    onSecondary = p.ink,
    secondaryContainer = p.offFill,
    onSecondaryContainer = p.ink,
    tertiary = p.sky,
    onTertiary = p.ink,
    tertiaryContainer = p.blueTint,
    onTertiaryContainer = p.ink,
    background = p.paper,
    onBackground = p.ink,
    surface = p.paper,
    onSurface = p.ink,
    surfaceVariant = p.offFill,
    onSurfaceVariant = p.slate,
    outline = p.hairline,
    outlineVariant = p.hairline,
    error = p.red,
    onError = p.ink,
    inverseSurface = p.ink,
    inversePrimary = p.blue,
    surfaceTint = p.sky,
)

@Composable
fun RVPNTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color off by default.
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The palette is chosen even with dynamic color on, so LocalRvpnColors still carries palette
    // tokens when MaterialTheme uses system colors.
    val p = if (darkTheme) DarkRvpnColors else LightRvpnColors

    // Order matters here: dynamicColor is tested first, so it overrides both palette-based
    // schemes, for example dark mode with dynamic color uses dynamicDarkColorScheme.
    val colorScheme = when {
        dynamicColor -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkSchemeFrom(p)
        else -> lightSchemeFrom(p)
    }

    val view = LocalView.current
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the window follows theme changes.
        // It is skipped in edit mode, such as layout previews.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.background.toArgb()
            // A light theme (darkTheme false) sets this to true, asking for dark status bar icons
            // over the light background.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    // Descendants can read palette tokens through LocalRvpnColors alongside the MaterialTheme
    // color scheme.
    CompositionLocalProvider(LocalRvpnColors provides p) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content,
        )
    }
}
