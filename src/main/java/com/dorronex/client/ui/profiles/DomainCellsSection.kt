/*
 * Stacks the bypass and tunnel domain editors in two titled form cells with a divider between
 * them; each editor edits only its own state.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun DomainCellsSection(
    bypassDomains: MutableState<String>,
    tunnelDomains: MutableState<String>
) {
    FormCell(title = "Bypass Domains", icon = null) {
        BypassDomainsCell(bypassDomains)
    }
    Divider()
    FormCell(title = "Tunnel Domains", icon = null) {
        TunnelDomainsCell(tunnelDomains)
    }
}
