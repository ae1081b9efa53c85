package com.dorronex.client.service

import android.content.Context
import com.dorronex.client.BuildConfig
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Checks for newer builds by fetching a static JSON manifest.
 *
 * The check is short and best-effort: timeouts are tight, errors are
 * returned as a sealed result rather than thrown, and the automatic-check
 * policy (see [checkIfDue]) caps the cadence at once per 24 hours.
 */
object UpdateChecker {
    private const val MANIFEST_URL = "https://downloads.example/android/latest.json"
    private const val TIMEOUT_MS = 10_000
    private const val PREFS_NAME = "rvpn_update_check"
    private const val KEY_LAST_AUTO_CHECK = "last_auto_check_ms"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private const val AUTO_CHECK_INTERVAL_MS = 24L * 60 * 60 * 1000 // 24 h

    suspend fun check(): UpdateCheckResult = withContext(Dispatchers.IO) {
        // The system property "rvpn.updateManifestUrl" points the check elsewhere (tests use a local server).
        val url = URL(System.getProperty("rvpn.updateManifestUrl", MANIFEST_URL))
        val conn = url.openConnection() as HttpURLConnection
        conn.connectTimeout = TIMEOUT_MS
        conn.readTimeout = TIMEOUT_MS
        try {
            // Reading responseCode opens the connection; timeouts and network failures throw here
            // and are returned as Error.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                // Returning here still runs the finally block, so the connection is always
                // disconnected.
                return@withContext UpdateCheckResult.Error("HTTP ${conn.responseCode}")
            }
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            parse(body)
        } catch (e: Exception) {
            UpdateCheckResult.Error(e.message)
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Performs a manifest check at most once per [AUTO_CHECK_INTERVAL_MS].
     * Returns null when the interval hasn't elapsed yet (so callers can
     * skip surfacing UI). The timestamp is recorded before the check runs,
     * so a failed check also waits for the next interval.
     */
    suspend fun checkIfDue(context: Context): UpdateCheckResult? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        val last = prefs.getLong(KEY_LAST_AUTO_CHECK, 0L)
        // With no stored timestamp, last is 0, so the first call is always due.
        if (now - last < AUTO_CHECK_INTERVAL_MS) return null
        prefs.edit().putLong(KEY_LAST_AUTO_CHECK, now).apply()
        return check()
    }

    internal fun parse(body: String): UpdateCheckResult {
        val obj = JSONObject(body)
        // A missing or non-integer versionCode, or a missing url, throws; check() turns that into
        // Error.
        val versionCode = obj.getInt("versionCode")
        // An equal code counts as current: this build's code in the manifest gives UpToDate, a
        // higher one gives UpdateAvailable.
        if (versionCode <= BuildConfig.VERSION_CODE) return UpdateCheckResult.UpToDate
        return UpdateCheckResult.UpdateAvailable(
            UpdateInfo(
                versionName = obj.optString("versionName"),
                versionCode = versionCode,
                url = obj.getString("url"),
                sha256 = obj.optString("sha256").takeIf { it.isNotBlank() },
                notes = obj.optString("notes").takeIf { it.isNotBlank() },
            )
        )
    }
}
