/*
 * Refreshes the tunnel status and writes the current wall-clock time into Compose state once a
 * second, looping until its coroutine is cancelled.
 */
package com.dorronex.client.ui

import androidx.compose.runtime.MutableLongState

import com.dorronex.client.service.VpnManager

import kotlinx.coroutines.delay

internal suspend fun pollVpnStatus(vpnManager: VpnManager, nowMs: MutableLongState) {
    while (true) {
        vpnManager.refreshTunnelStatus()
        nowMs.longValue = System.currentTimeMillis()
        delay(1_000)
    }
}
