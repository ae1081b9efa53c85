/*
 * Builds a callback that stores each edited string in the given state.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState

fun BypassDomainsSetter(bypassDomains: MutableState<String>) = { value: String ->
            bypassDomains.value = value
        }
