package com.dorronex.client.ui.profiles

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Section header for the active profile group. */
@Composable
fun LazyItemScope.ActiveSectionLabel() {
    // LazyItemScope receiver means this can only be called inside a lazy list item.
    SectionLabel("Active")
}
