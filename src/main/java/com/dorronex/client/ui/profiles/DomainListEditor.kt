package com.dorronex.client.ui.profiles

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NoteAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dorronex.client.ui.theme.RvpnPalette

/**
 * A comma-separated domain list with an "Import domain list" button that merges the entries of a
 * picked text file into it.
 */
@Composable
fun DomainListEditor(value: String, placeholder: String, onValueChange: (String) -> Unit) {
    val context = LocalContext.current
    val current = rememberUpdatedState(value)
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        mergeDomainFile(context, uri, current.value)?.let(onValueChange)
    }
    Row(verticalAlignment = Alignment.Top) {
        FieldInput(value, onValueChange, placeholder, mono = true, singleLine = false, KeyboardOptions.Default, Modifier.weight(1f))
        IconButton(onClick = { picker.launch(arrayOf("text/plain", "text/*", "*/*")) }) {
            Icon(Icons.Filled.NoteAdd, "Import domain list", tint = RvpnPalette.blue)
        }
    }
}

/**
 * The file's entries (split on commas and line breaks, trimmed, empty and `#` lines dropped) added
 * after the list's own entries without duplicates, joined with ", "; null when the file gives none.
 */
private fun mergeDomainFile(context: Context, uri: Uri?, list: String): String? {
    if (uri == null) return null
    val entries = try {
        context.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }.orEmpty()
            .split(Regex("[,\\n\\r]")).map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
    } catch (_: Exception) {
        emptyList()
    }
    if (entries.isEmpty()) return null
    val merged = LinkedHashSet(list.split(",").map { it.trim() }.filter { it.isNotEmpty() })
    merged.addAll(entries)
    return merged.joinToString(", ")
}
