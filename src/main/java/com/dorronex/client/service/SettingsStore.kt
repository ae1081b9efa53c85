/*
 * Keeps app-wide preferences in their own shared-preferences file behind one process-wide
 * instance. Appearance is mirrored in a StateFlow so observers see changes, while dynamic color
 * and onboarding state are read from and written to preferences on each access.
 */
package com.dorronex.client.service

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** App-level user preferences (theme, dynamic color, onboarding). */
class SettingsStore private constructor(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Read once at construction through AppearanceMode.fromKey; after that, the flow changes only
     * through setAppearance and reset.
     */
    private val _appearance = MutableStateFlow(
        AppearanceMode.fromKey(prefs.getString(KEY_APPEARANCE, null)),
    )
    val appearance: StateFlow<AppearanceMode> = _appearance.asStateFlow()

    /**
     * Not observable: each get reads preferences and defaults to false when unset, and each set
     * saves asynchronously with apply.
     */
    var dynamicColor: Boolean
        get() = prefs.getBoolean(KEY_DYNAMIC_COLOR, false)
        set(value) {
            prefs.edit().putBoolean(KEY_DYNAMIC_COLOR, value).apply()
        }

    var onboardingComplete: Boolean
        get() = prefs.getBoolean(KEY_ONBOARDING_COMPLETE, false)
        set(value) {
            prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETE, value).apply()
        }

    fun setAppearance(mode: AppearanceMode) {
        _appearance.value = mode
        // The flow updates before the write, and the enum's name is what gets stored.
        prefs.edit().putString(KEY_APPEARANCE, mode.name).apply()
    }

    fun reset() {
        // The three keys are removed in one edit, which the KTX helper applies asynchronously; the
        // flow is then set to SYSTEM without waiting for the write.
        prefs.edit {
            remove(KEY_DYNAMIC_COLOR)
            remove(KEY_ONBOARDING_COMPLETE)
            remove(KEY_APPEARANCE)
        }
        _appearance.value = AppearanceMode.SYSTEM
    }

    companion object {
        private const val PREFS_NAME = "rvpn_app_settings"
        private const val KEY_DYNAMIC_COLOR = "dynamic_color"
        private const val KEY_ONBOARDING_COMPLETE = "onboarding_complete"
        private const val KEY_APPEARANCE = "appearance"

        @Volatile
        private var instance: SettingsStore? = null

        /**
         * Same double-checked locking as ProfileManager, and it also keeps only the application
         * context.
         */
        fun getInstance(context: Context): SettingsStore =
            instance ?: synchronized(this) {
                instance ?: SettingsStore(context.applicationContext).also { instance = it }
            }
    }
}
