/*
 * Text change callback that drops every non-digit character before storing, so "14a20" becomes
 * "1420".
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState

internal class MtuDigitsFilter(
    private val mtu: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(input: String) {
        mtu.value = input.filter { it.isDigit() }
    }
}
