/*
 * Stand-in for LocalContext and LocalView of Android's Compose UI (androidx.compose.ui:ui-android),
 * which Maven Central does not serve. ComposeView (this folder) provides both.
 */
@file:JvmName("AndroidCompositionLocals_androidKt")

package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.staticCompositionLocalOf

/** The Context of the View that hosts the composition (the activity). */
val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }

/** The View that hosts the composition. */
val LocalView = staticCompositionLocalOf<View> { error("CompositionLocal LocalView not present") }
