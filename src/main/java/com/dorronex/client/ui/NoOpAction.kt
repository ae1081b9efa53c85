/*
 * A shared do-nothing callback for places that require a zero-argument action.
 */
package com.dorronex.client.ui

internal object NoOpAction : () -> Unit { override fun invoke() = Unit }
