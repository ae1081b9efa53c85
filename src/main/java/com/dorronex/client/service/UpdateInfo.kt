/*
 * Manifest details of a newer build; sha256 and notes are null when blank.
 */
package com.dorronex.client.service

data class UpdateInfo(
    val versionName: String,
    val versionCode: Int,
    val url: String,
    val sha256: String?,
    val notes: String?,
)
