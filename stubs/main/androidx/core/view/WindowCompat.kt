/*
 * Stand-in for WindowCompat and WindowInsetsControllerCompat of androidx.core:core, which Maven
 * Central does not serve (this app runs on API 33 and up, so the platform controller does the work).
 */
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsetsController

object WindowCompat {
    @JvmStatic
    fun getInsetsController(window: Window, view: View) = WindowInsetsControllerCompat(window)
}

class WindowInsetsControllerCompat(private val window: Window) {
    /** Dark status bar icons, for a light status bar background. */
    var isAppearanceLightStatusBars: Boolean
        get() = window.insetsController?.systemBarsAppearance?.and(LIGHT) == LIGHT
        set(value) {
            window.insetsController?.setSystemBarsAppearance(if (value) LIGHT else 0, LIGHT)
        }

    private companion object {
        const val LIGHT = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
    }
}
