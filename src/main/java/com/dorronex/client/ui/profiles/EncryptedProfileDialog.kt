package com.dorronex.client.ui.profiles

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.lifecycle.lifecycleScope
import app.tabs.importText
import com.dorronex.client.MainActivity
import kotlinx.coroutines.launch

/**
 * "Encrypted profile": asks for the passphrase of the encrypted bundle waiting in the activity's
 * pending import (a file opened from another app or through Import), then imports it.
 */
@Composable
fun EncryptedProfileDialog(activity: MainActivity) {
    val text = activity.pendingImport.value ?: return
    val passphrase = remember(text) { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { activity.pendingImport.value = null },
        title = { Text("Encrypted profile") },
        text = {
            OutlinedTextField(
                value = passphrase.value,
                onValueChange = { passphrase.value = it },
                label = { Text("Passphrase") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(onClick = {
                val secret = passphrase.value.toCharArray()
                activity.pendingImport.value = null
                activity.lifecycleScope.launch { importText(activity, text, secret) }
            }) { Text("Import") }
        },
        dismissButton = { TextButton(onClick = { activity.pendingImport.value = null }) { Text("Cancel") } },
    )
}
