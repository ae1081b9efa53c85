/*
 * Shows the bypass-domain list editor, reading its text from the given state and writing each edit
 * back through BypassDomainsSetter.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ColumnScope.BypassDomainsCell(bypassDomains: MutableState<String>) {
    DomainListEditor(
        value = bypassDomains.value,
        placeholder = "apple.com, github.com",
        onValueChange = BypassDomainsSetter(bypassDomains)
    )
}
