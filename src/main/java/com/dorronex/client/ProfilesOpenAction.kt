/*
 * Opens the profiles sheet by setting the shared open flag to true, the counterpart of
 * ProfilesDismissAction.
 */
package com.dorronex.client

import androidx.compose.runtime.MutableState

internal class ProfilesOpenAction(
    private val profilesOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        profilesOpenState.value = true
    }
}
