/*
 * A () -> Unit callback that sets showAppearanceSheet to true; repeated calls change nothing.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.MutableState

internal class ShowAppearanceSheetAction(
    private val showAppearanceSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAppearanceSheet.value = true
    }
}
