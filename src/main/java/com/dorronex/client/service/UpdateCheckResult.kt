/*
 * Outcomes that one update check can report to its callers.
 */
package com.dorronex.client.service

sealed interface UpdateCheckResult {
    data object UpToDate : UpdateCheckResult
    data class UpdateAvailable(val info: UpdateInfo) : UpdateCheckResult
    /**
     * The message is null when the caught exception carried none.
     */
    data class Error(val message: String?) : UpdateCheckResult
}
