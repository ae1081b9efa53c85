/*
 * Toolbar icon button, callable only inside a Row scope, that starts the given activity-result
 * launcher with a list of MIME types.
 */
package com.dorronex.client.ui.profiles

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.ImportActionIcon(importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>) {
    IconButton(
        onClick = {
            importLauncher.launch(
                arrayOf(
                    "application/json",
                    "*/*",
                ),
            )
        },
    ) { ImportIcon() }
}
