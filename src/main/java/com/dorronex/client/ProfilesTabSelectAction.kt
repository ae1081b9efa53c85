package com.dorronex.client

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Switches to the second tab and opens the profiles sheet.
internal class ProfilesTabSelectAction(
    private val selectedTabState: MutableIntState,
    private val profilesOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Index is zero-based, so 1 is the second tab; the tab is set before the sheet opens.
        selectedTabState.intValue = 1
        profilesOpenState.value = true
    }
}
