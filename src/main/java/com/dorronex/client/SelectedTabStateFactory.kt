/*
 * Each call creates a new Compose int state for the selected tab index, starting at 0;
 * ProfilesTabSelectAction later sets it to 1.
 */
package com.dorronex.client

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object SelectedTabStateFactory : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(0)
    }
}
