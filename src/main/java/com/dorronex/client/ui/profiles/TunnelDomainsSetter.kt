/*
 * Builds a callback that stores each edited string in the given tunnel-domains state.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState

fun TunnelDomainsSetter(tunnelDomains: MutableState<String>) = { value: String ->
            tunnelDomains.value = value
        }
