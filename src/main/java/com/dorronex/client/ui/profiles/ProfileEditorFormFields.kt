/*
 * Composable that draws a DNS server text field and an MTU field, each writing into a MutableState
 * the caller owns. Reading the values during composition redraws the fields when either state
 * changes.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType

internal class ProfileEditorFormFields(
    private val dnsServers: MutableState<String>,
    private val mtu: MutableState<String>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Keying remember on the state keeps one handler across recompositions and makes a new one
        // only for a different MutableState.
        FormField(
            label = "DNS Servers",
            value = dnsServers.value,
            onValueChange = remember(dnsServers) { DnsServersChangeHandler(dnsServers) },
            placeholder = "1.1.1.1, 8.8.8.8",
            singleLine = true,
        )
        Divider()
        // The number keyboard is a hint only, so MtuDigitsFilter still strips non-digits from
        // pasted text.
        FormField(
            label = "MTU",
            value = mtu.value,
            onValueChange = remember(mtu) { MtuDigitsFilter(mtu) },
            placeholder = "1420",
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }
}
