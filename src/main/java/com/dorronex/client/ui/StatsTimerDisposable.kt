/*
 * Effect cleanup that cancels the Timer held in the state; the value is read only at dispose time,
 * and a null value skips cancelling.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import java.util.Timer

internal class StatsTimerDisposable(private val statsTimerState: MutableState<Timer?>) : DisposableEffectResult {
    override fun dispose() {
        val timer = statsTimerState.value
        timer?.cancel()
    }
}
