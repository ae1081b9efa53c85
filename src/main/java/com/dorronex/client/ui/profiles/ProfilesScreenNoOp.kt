/*
 * Zero-argument function object whose call does nothing and returns Unit.
 */
package com.dorronex.client.ui.profiles

private object ProfilesScreenNoOp : () -> Unit {
    override fun invoke() = Unit
}
