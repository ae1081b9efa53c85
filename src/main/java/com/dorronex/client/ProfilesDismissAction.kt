/*
 * Closes the profiles sheet by writing false into the shared open flag it was given.
 */
package com.dorronex.client

import androidx.compose.runtime.MutableState

internal class ProfilesDismissAction(
    private val profilesOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        profilesOpenState.value = false
    }
}
