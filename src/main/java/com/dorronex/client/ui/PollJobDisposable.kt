/*
 * Cancels the given polling coroutine job when the owning DisposableEffect is disposed.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.DisposableEffectResult

import kotlinx.coroutines.Job

internal class PollJobDisposable(private val pollJob: Job) : DisposableEffectResult {
    override fun dispose() {
        pollJob.cancel()
    }
}
