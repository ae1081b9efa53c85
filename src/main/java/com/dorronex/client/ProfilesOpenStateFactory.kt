/*
 * Each call creates a new Compose state for the profiles open flag, starting closed (false).
 */
package com.dorronex.client

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ProfilesOpenStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
