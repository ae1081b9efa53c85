/*
 * Toggles the VPN on click: a connected or connecting tunnel is disconnected, while a disconnected
 * or invalid one is connected with the active profile.
 */
package com.dorronex.client.ui

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.VpnManager
import com.dorronex.client.service.VpnManager.VpnState

internal class VpnToggleAction(
    private val vpnManager: VpnManager,
    private val vpnState: State<VpnState>,
    private val activeProfile: State<VpnProfile?>,
    private val vpnPermissionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val pendingConnectProfile: MutableState<VpnProfile?>,
) : () -> Unit {
    override fun invoke() {
        // The state is read at click time, so one instance always follows the latest VPN state and
        // profile.
        when (vpnState.value) {
            VpnState.CONNECTED, VpnState.CONNECTING -> vpnManager.disconnect()
            VpnState.DISCONNECTED, VpnState.INVALID -> {
                val profile = activeProfile.value
                // With no active profile, no connection is attempted; the callback lets the
                // connect helper record a profile as pending in shared state.
                if (profile != null) handleConnectWithProfile(vpnManager, profile, vpnPermissionLauncher) { pendingConnectProfile.value = it }
            }
            // Any other state: the click does nothing
            else -> {}
        }
    }
}
