package com.dorronex.client.ui.theme

import androidx.compose.material3.Typography

/** Material 3 type scale of the app (the Material defaults). */
val Typography = Typography()
