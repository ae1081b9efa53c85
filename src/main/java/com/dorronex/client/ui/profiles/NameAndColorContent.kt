/*
 * Renders the name field and colour picker, which read and write the two MutableState holders
 * passed in, so edits land in state owned by the caller.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.dorronex.client.model.ProfileColor

internal class NameAndColorContent(
    private val nameState: MutableState<String>,
    private val selectedColorState: MutableState<ProfileColor>,
) {
    @Composable
    operator fun invoke() {
        // Delegating to the shared states means each keystroke or pick updates the caller's state
        // and triggers recomposition.
        var nameText by nameState
        var selectedColor by selectedColorState
        FormField(
            label = "Name",
            value = nameText,
            onValueChange = { nameText = it },
            placeholder = "Profile name"
        )
        Divider()
        FormCell(title = "Colour") {
            ProfileColorPicker(
                selectedColor = selectedColor,
                onColorSelected = { selectedColor = it })
        }
    }
}
