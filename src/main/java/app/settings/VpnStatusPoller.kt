/*
 * Polls the native core once per second without end, copying its IP and MTU into the VpnManager
 * and turning its state ordinal into connection transitions. An exception in a pass is logged and
 * the loop goes on. The status clock is stamped after every pass, whether or not it failed.
 */
package app.settings

import J.g0
import android.util.Log
import app.core.ConnectionState
import app.core.VpnManager
import com.dorronex.client.core.RustVPNCore
import kotlinx.coroutines.delay

suspend fun VpnStatusPoller(
    vpnManager: VpnManager,
    statusClock: g0
) {
    while (true) {
        try {
            val vpnState = RustVPNCore.getState()
            val tunnelIp = RustVPNCore.getIp()
            val tunnelMtu = RustVPNCore.getMtu()
            vpnManager.tunnelIp.set(tunnelIp)
            // A zero or negative MTU leaves the previous value in place.
            if (tunnelMtu > 0) {
                vpnManager.mtu.value = tunnelMtu
            }
            when (vpnState.ordinal) {
                1 -> vpnManager.transitionTo(ConnectionState.CONNECTING)
                2, 3 -> {
                    // Only the first poll that enters CONNECTED records a start time, and an
                    // existing nonzero timestamp is kept.
                    if (vpnManager.connectionState.value != ConnectionState.CONNECTED) {
                        vpnManager.transitionTo(ConnectionState.CONNECTED)
                        if (vpnManager.connectedSinceMillis == 0L) {
                            vpnManager.connectedSinceMillis = System.currentTimeMillis()
                        }
                    }
                }
                4, 5 -> {
                    vpnManager.transitionTo(ConnectionState.INVALID)
                    vpnManager.connectedSinceMillis = 0L
                }
                else -> {
                    // Other ordinals only move the state out of INVALID; any other current state
                    // is left as it is.
                    if (vpnManager.connectionState.value == ConnectionState.INVALID) {
                        vpnManager.transitionTo(ConnectionState.DISCONNECTED)
                    }
                }
            }
            Log.d("VpnManager", "Refreshed tunnel status: state=${vpnManager.connectionState.value}, ip=$tunnelIp, mtu=$tunnelMtu")
        } catch (e: Exception) {
            Log.e("VpnManager", "Failed to refresh tunnel status", e)
        }
        statusClock.h(System.currentTimeMillis())
        delay(1000L)
    }
}
