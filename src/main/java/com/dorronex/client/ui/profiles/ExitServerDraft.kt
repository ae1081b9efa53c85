/*
 * Holds one exit server's form fields as Compose snapshot state, so composables that read them
 * recompose after each edit. Constructor values only seed that state, and id stays fixed,
 * defaulting to a random UUID string.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.UUID
import kotlin.text.isBlank

/**
 * Editable form row for a single exit server.
 */
internal class ExitServerDraft(
    val id:           String = UUID.randomUUID().toString(),
    name:             String = "",
    address:          String = "",
    fingerprint:      String = "",
    domainsText:      String = "",
    ipsText:          String = "",
    hasPrekey:        Boolean = false,
) {
    var name        by mutableStateOf(name)
    var address     by mutableStateOf(address)
    var fingerprint by mutableStateOf(fingerprint)
    var domainsText by mutableStateOf(domainsText)
    var ipsText     by mutableStateOf(ipsText)
    var hasPrekey   by mutableStateOf(hasPrekey)

    /**
     * True only when every text field is blank and hasPrekey is false, for example name "  " with
     * all other defaults.
     */
    val isCompletelyEmpty: Boolean get() =
        name.isBlank() && address.isBlank() && fingerprint.isBlank() &&
        domainsText.isBlank() && ipsText.isBlank() && !hasPrekey
}
