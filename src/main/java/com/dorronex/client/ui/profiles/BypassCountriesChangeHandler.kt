/*
 * List-of-strings change callback that replaces the held MutableState list with each new value,
 * unfiltered.
 */
package com.dorronex.client.ui.profiles

import androidx.compose.runtime.MutableState

private class BypassCountriesChangeHandler(
    private val bypassCountries: MutableState<List<String>>,
) : (List<String>) -> Unit {

    override fun invoke(value: List<String>) {
        bypassCountries.value = value
    }
}
