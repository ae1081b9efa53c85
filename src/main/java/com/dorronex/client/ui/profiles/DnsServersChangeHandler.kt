/*
 * Text change callback that stores each edit unchanged in the held MutableState, with no trimming.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState

internal class DnsServersChangeHandler(
    private val dnsServers: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        dnsServers.value = value
    }
}
