package com.dorronex.client.ui.profiles

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class ImportActionIcon(private val importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = {
                importLauncher.launch(
                    arrayOf(
                        "application/json",
                        "*/*",
                    ),
                )
            },
        ) { Text("Import") }
    }
}
