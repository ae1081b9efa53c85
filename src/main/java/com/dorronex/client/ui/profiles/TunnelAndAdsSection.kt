/*
 * Renders the split-tunnel toggle, a country picker shown only while split tunneling is on, and
 * the ad-blocking toggle. Each control reads one MutableState and writes user changes straight
 * back to it. The caller owns all three values, and recomposition shows each edit.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TunnelAndAdsSection(
    splitTunnelEnabled: MutableState<Boolean>,
    blockAds: MutableState<Boolean>,
    bypassCountries: MutableState<List<String>>
) {
    ToggleRow(
        title = "Split Tunnel",
        checked = splitTunnelEnabled.value,
        onCheckedChange = { splitTunnelEnabled.value = it },
        description = "Bypass VPN for specified countries"
    )

    // Turning split tunnel off only hides the picker and leaves bypassCountries as it is, so the
    // earlier selection comes back when it is turned on again.
    if (splitTunnelEnabled.value) {
        Divider()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BypassCountriesDropdown(
                selected = bypassCountries.value,
                onSelectionChange = { bypassCountries.value = it }
            )
        }
    }

    // Drawn in both cases, so Block Ads stays separated from whichever row comes before it.
    Divider()
    ToggleRow(
        title = "Block Ads",
        checked = blockAds.value,
        onCheckedChange = { blockAds.value = it },
        description = "Block advertisements using built-in domain lists"
    )
}
