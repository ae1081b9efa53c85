/*
 * Holds a shared no-op callback, private to this file.
 */
package com.dorronex.client.ui

private val SettingsScreenEmptyAction: () -> Unit = {}
