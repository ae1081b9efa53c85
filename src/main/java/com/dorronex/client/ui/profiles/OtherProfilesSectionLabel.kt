package com.dorronex.client.ui.profiles

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Section header for the remaining (non-active) profiles group. */
@Composable
fun LazyItemScope.OtherProfilesSectionLabel() {
    // LazyItemScope receiver means this can only be called inside a lazy list item.
    SectionLabel("Other Profiles")
}
