/*
 * Stand-in for SharedPreferences.edit { } of androidx.core:core-ktx, which Maven Central does not
 * serve: runs [action] on an editor, then applies (or commits) it.
 */
@file:JvmName("SharedPreferencesKt")

package androidx.core.content

import android.content.SharedPreferences

inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    if (commit) editor.commit() else editor.apply()
}
