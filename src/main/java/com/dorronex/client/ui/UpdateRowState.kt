/*
 * A closed set of update-check states, where only Available carries a value, so a when over it can
 * be exhaustive.
 */
package com.dorronex.client.ui

/** State of an update check. */
sealed interface UpdateRowState {
    data object Idle : UpdateRowState
    data object Checking : UpdateRowState
    data class Available(val versionName: String) : UpdateRowState
    data object UpToDate : UpdateRowState
    data object Failed : UpdateRowState
}
