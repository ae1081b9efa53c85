/*
 * An effect result with an empty dispose step, for effects that need no cleanup.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.DisposableEffectResult

internal object NoOpDisposable : DisposableEffectResult { override fun dispose() = Unit }
