package com.dorronex.client.ui.profiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorronex.client.ui.theme.RvpnPalette
import java.util.Locale

/**
 * The selected country codes as chips (each removable), and a menu of the platform's other ISO
 * country codes to add one; "All countries selected" when none is left.
 */
@Composable
fun BypassCountriesDropdown(selected: List<String>, onSelectionChange: (List<String>) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        itemVerticalAlignment = Alignment.CenterVertically,
    ) {
        selected.forEach { code ->
            InputChip(
                selected = false,
                onClick = { onSelectionChange(selected - code) },
                label = { Text(code) },
                trailingIcon = { Icon(Icons.Filled.Close, "Remove $code", Modifier.size(16.dp)) },
            )
        }
        Box {
            IconButton(onClick = { expanded = true }) {
                Icon(Icons.Filled.Add, "Add country", tint = RvpnPalette.blue)
            }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                val others = Locale.getISOCountries().filter { it !in selected }
                if (others.isEmpty()) {
                    DropdownMenuItem(text = { Text("All countries selected") }, onClick = {}, enabled = false)
                }
                others.forEach { code ->
                    DropdownMenuItem(
                        text = { Text(code) },
                        onClick = {
                            expanded = false
                            onSelectionChange(selected + code)
                        },
                    )
                }
            }
        }
    }
}
