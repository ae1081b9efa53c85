/*
 * Draws the VPN home screen in Jetpack Compose and routes taps on the connect button to the VPN
 * manager. HomeScreen collects state flows from VpnManager and ProfileManager and hands plain
 * values to private composables that draw the header, profile card, stats and error. Uptime comes
 * from a start time recorded on entering CONNECTED, compared against a ticking nowMs value. A
 * connect tap goes through handleConnectWithProfile, which checks required profile fields and then
 * either connects at once or launches the intent that prepareVpn returns. In that second case the
 * profile waits in pendingConnectProfile until the launcher's result callback connects it or drops
 * it.
 */
package com.dorronex.client.ui

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.rememberCoroutineScope

import com.dorronex.client.core.RustVPNCore
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.VpnManager
import com.dorronex.client.ui.components.ConnectButton
import com.dorronex.client.ui.theme.RvpnPalette
import com.dorronex.client.ui.theme.RvpnTypography

import java.util.Timer

import kotlinx.coroutines.launch

/**
 * Home screen.
 *
 * Layout (top → bottom):
 *   1. Big status text (Protected / Not Connected / etc.)
 *   2. Connect button (tap to connect/disconnect)
 *   3. Active profile card (colored dot + name + host)
 *   4. Stats block (only when connected — IP, uptime, bytes)
 *   5. Error card (when errorMessage != null)
 */
@Composable
fun HomeScreen(
    vpnManager: VpnManager,
    profileManager: ProfileManager,
    modifier: Modifier = Modifier,
    onManageProfiles: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()

    // Each collectAsState read below recomposes the screen whenever its flow emits, so the header,
    // button and stats always reflect the manager's latest values.
    val vpnState     by vpnManager.displayState.collectAsState()
    val assignedIp   by vpnManager.assignedIp.collectAsState()
    val errorMessage by vpnManager.errorMessage.collectAsState()
    val activeProfile by profileManager.activeProfile.collectAsState()
    val bytesSent    by vpnManager.bytesSent.collectAsState()
    val bytesReceived by vpnManager.bytesReceived.collectAsState()

    // Zero means no connection start has been recorded, and StatusLine then shows zero uptime.
    var connectionStartTime by remember { mutableLongStateOf(0L) }
    // Kept as a MutableLongState object rather than a delegated var so the poll coroutine can
    // write into it; reading longValue in composition makes every tick recompose the stats.
    val nowMs = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Holds the running Timer so a later state change or disposal can cancel it.
    var statsTimer by remember { mutableStateOf<Timer?>(null) }

    // The profile that was being connected when a VPN permission prompt was launched, kept until
    // the prompt's result arrives.
    var pendingConnectProfile by remember { mutableStateOf<VpnProfile?>(null) }

    val vpnPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val granted = vpnManager.onVpnPermissionResult(result.resultCode)
        // On grant, the parked profile is connected and cleared; on denial it is only cleared, so
        // a later grant cannot reuse a stale profile. If nothing is parked, a grant does nothing.
        if (granted) pendingConnectProfile?.let {
            vpnManager.connect(it); pendingConnectProfile = null
        } else pendingConnectProfile = null
    }

    // Keyed on vpnState, so every state change disposes the previous effect (cancelling its timer)
    // before this block runs for the new state.
    DisposableEffect(vpnState) {
        when (vpnState) {
            VpnManager.VpnState.CONNECTED -> {
                // The start time is only set when still zero, so returning to CONNECTED without
                // passing through DISCONNECTED or INVALID keeps the uptime counting from the first
                // connect.
                if (connectionStartTime == 0L) connectionStartTime = System.currentTimeMillis()
                // Fires StatsTimerTask immediately and then every 1000 ms until cancelled.
                val timer = java.util.Timer()
                // nowMs is refreshed by the poll coroutine below.
                timer.scheduleAtFixedRate(StatsTimerTask(), 0L, 1000L)
                statsTimer = timer
            }
            // Only these two states clear the start time; CONNECTING and DISCONNECTING fall to the
            // empty branch and keep it.
            VpnManager.VpnState.DISCONNECTED, VpnManager.VpnState.INVALID -> {
                statsTimer?.cancel(); statsTimer = null
                connectionStartTime = 0L
            }
            else -> {}
        }
        onDispose { statsTimer?.cancel() }
    }

    // Refreshes the tunnel status and nowMs about once a second while the screen is shown. The
    // loop runs in the screen's coroutine scope, so the disposable cancels it when the screen
    // leaves composition.
    DisposableEffect(Unit) {
        PollJobDisposable(scope.launch { pollVpnStatus(vpnManager, nowMs) })
    }

    Scaffold(
        modifier = modifier,
        containerColor = RvpnPalette.paper,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top spacing
            Spacer(Modifier.height(24.dp))

            // Big status text
            StatusHeader(vpnState)
            Spacer(Modifier.height(32.dp))

            // Power button
            ConnectButton(
                vpnState,
                {
                    // CONNECTED and CONNECTING both act as "stop", so a tap during connection
                    // setup aborts it. Every other state tries to connect, and with no active
                    // profile the tap does nothing.
                    when (vpnState) {
                        VpnManager.VpnState.CONNECTED, VpnManager.VpnState.CONNECTING -> vpnManager.disconnect()
                        else -> activeProfile?.let { profile ->
                            handleConnectWithProfile(vpnManager, profile, vpnPermissionLauncher) {
                                // Called only when a permission prompt was launched, so the result
                                // callback knows which profile to connect.
                                pendingConnectProfile = it
                            }
                        }
                    }
                },
                Modifier.size(240.dp),
            )
            Spacer(Modifier.height(28.dp))

            // Active profile card
            if (activeProfile != null) {
                // The let re-reads activeProfile because a delegated property cannot be smart-cast
                // after the null check.
                activeProfile?.let { ActiveProfileCard(it, onManageProfiles) }
            } else {
                NoProfileCard(onManageProfiles)
            }
            Spacer(Modifier.height(16.dp))

            // Stat block (IP + uptime + bytes only when connected)
            StatusLine(vpnState, assignedIp, connectionStartTime, nowMs.longValue, bytesSent, bytesReceived)

            // Error card if present
            errorMessage?.let { message ->
                Spacer(Modifier.height(16.dp))
                ErrorCard(message)
            }

            // Bottom spacing
            Spacer(Modifier.height(24.dp))
        }
    }
}

// MARK: - Status header

@Composable
private fun StatusHeader(state: VpnManager.VpnState) {
    // Any state not listed, including DISCONNECTED, falls to the "Not Connected" pair.
    val (title, subtitle) = when (state) {
        VpnManager.VpnState.CONNECTED     -> "Protected" to "Your connection is secure"
        VpnManager.VpnState.CONNECTING    -> "Connecting" to "Establishing secure tunnel…"
        VpnManager.VpnState.DISCONNECTING -> "Disconnecting" to "Closing connection…"
        VpnManager.VpnState.INVALID       -> "Not Configured" to "Select a profile to continue"
        else                              -> "Not Connected" to "Your traffic is unprotected"
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            style = MaterialTheme.typography.headlineMedium.copy(
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.5f).sp,
            ),
            color = RvpnPalette.ink,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = RvpnPalette.slate,
            textAlign = TextAlign.Center,
        )
    }
}

// MARK: - Active profile card

@Composable
private fun ActiveProfileCard(profile: VpnProfile, onClick: () -> Unit) {
    // The whole row is the click target, so a tap anywhere opens profile management.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(RvpnPalette.card)
            .border(1.dp, RvpnPalette.hairline, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(12.dp)
                .clip(CircleShape)
                .background(profile.color.colorValue)
        )
        Spacer(Modifier.width(12.dp))
        // Weight 1 gives the text all leftover width, keeping the chevron pinned to the end and
        // letting long names ellipsize on one line.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = profile.name,
                style = MaterialTheme.typography.titleMedium,
                color = RvpnPalette.ink,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = profile.displayHost(),
                style = RvpnTypography.monoCaption,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
            tint = RvpnPalette.slate,
            modifier = Modifier.size(20.dp),
        )
    }
}

@Composable
private fun NoProfileCard(onClick: () -> Unit) {
    // Same card styling as ActiveProfileCard, but spacedBy replaces the explicit spacers, and the
    // dot uses the neutral offBorder colour instead of a profile colour.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(RvpnPalette.card)
            .border(1.dp, RvpnPalette.hairline, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            Modifier
                .size(12.dp)
                .clip(CircleShape)
                .background(RvpnPalette.offBorder)
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "No active profile",
                style = MaterialTheme.typography.titleMedium,
                color = RvpnPalette.ink,
            )
            Text(
                "Tap to manage profiles",
                style = RvpnTypography.monoCaption,
            )
        }
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
            tint = RvpnPalette.slate,
            modifier = Modifier.size(20.dp),
        )
    }
}

// MARK: - Connection status / stats
// Compact stats block: aligned rows with · separator

@Composable
private fun StatusLine(
    state: VpnManager.VpnState,
    ip: String?,
    connectionStartTime: Long,
    nowMs: Long,
    bytesSent: Long,
    bytesReceived: Long,
) {
    if (state == VpnManager.VpnState.CONNECTED) {
        // Whole seconds since the recorded start; for example, start 10_000 and now 75_500 give
        // 65, shown as "1m 05s". coerceAtLeast(0) keeps a clock that reads earlier than the start
        // from showing negative uptime.
        val uptimeSeconds = if (connectionStartTime > 0) {
            ((nowMs - connectionStartTime) / 1000).coerceAtLeast(0)
        } else 0L
        // Compact stats block — right-aligned labels with · separator
        Column(
            modifier = Modifier.wrapContentWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null or empty IP is shown as a dash, so the row never renders blank.
            val ipDisplay = ip?.takeIf { it.isNotEmpty() } ?: "—"
            StatusRow("Your IP", ipDisplay)
            StatusRow("Uptime", formatUptime(uptimeSeconds))
            StatusRow("Sent/Recv", "${formatBytes(bytesSent)} / ${formatBytes(bytesReceived)}")
        }
    } else {
        Text(
            text = "Your IP · not connected",
            style = RvpnTypography.monoCaption,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
private fun StatusRow(label: String, value: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The label and value both use a fixed 140 dp width, with the label right-aligned, so the
        // dot separators line up vertically across all rows.
        Text(
            text = label,
            style = RvpnTypography.monoCaption,
            textAlign = TextAlign.End,
            modifier = Modifier.width(140.dp), // fixed width for alignment
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = "·",
            style = RvpnTypography.monoCaption,
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = value,
            style = RvpnTypography.monoCaption,
            modifier = Modifier.width(140.dp), // fixed width for alignment
        )
    }
}

/**
 * Shows only the two largest units. For example, 3725 s gives h=1, m=2, sec=5 and prints "1h 02m"
 * with the seconds dropped; 59 s prints "59s".
 */
private fun formatUptime(seconds: Long): String {
    val h = seconds / 3600; val m = (seconds % 3600) / 60; val sec = seconds % 60
    return when {
        h > 0 -> "%dh %02dm".format(h, m)
        m > 0 -> "%dm %02ds".format(m, sec)
        else  -> "%ds".format(sec)
    }
}

/**
 * Thresholds are binary (1024-based). KB rounds to whole numbers, so 1536 B shows "2 KB", and
 * 1_572_864 B shows "1.5 MB". format uses the default locale, so the decimal separator can vary.
 */
private fun formatBytes(bytes: Long): String {
    return when {
        bytes >= 1024 * 1024 * 1024 -> "%.1f GB".format(bytes.toDouble() / (1024 * 1024 * 1024))
        bytes >= 1024 * 1024         -> "%.1f MB".format(bytes.toDouble() / (1024 * 1024))
        bytes >= 1024                -> "%.0f KB".format(bytes.toDouble() / 1024)
        else                         -> "$bytes B"
    }
}

// MARK: - Error card

@Composable
private fun ErrorCard(message: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(RvpnPalette.card)
            .border(1.dp, RvpnPalette.hairline, RoundedCornerShape(14.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Icon(Icons.Filled.Warning, contentDescription = "Error", tint = RvpnPalette.red)
        Text(message, style = MaterialTheme.typography.bodyMedium, color = RvpnPalette.ink)
    }
}

// MARK: - Helpers

internal fun VpnProfile.displayHost(): String {
    val raw = serverAddress
    val afterScheme = raw.substringAfter("://", raw)
    val afterPath = afterScheme.substringBefore("/")
    return afterPath.substringBefore(":")
}

internal fun handleConnectWithProfile(
    vpnManager: VpnManager,
    profile: VpnProfile,
    launcher: ActivityResultLauncher<Intent>,
    onPendingProfile: (VpnProfile) -> Unit,
) {
    // Validate profile configuration before connecting
    val missingFields = mutableListOf<String>()
    // All three checks run before returning, so the message names every missing field; for
    // example, an empty server and key give "Configuration incomplete: missing Server Address,
    // Identity Key".
    if (profile.serverAddress.isEmpty()) missingFields.add("Server Address")
    if (profile.identityKeyPath.isEmpty()) missingFields.add("Identity Key")
    if (profile.prekeyBundlePath.isEmpty()) missingFields.add("Prekey Bundle")

    if (missingFields.isNotEmpty()) {
        // The error is pushed into the manager's state rather than shown locally, so it reaches
        // HomeScreen through the errorMessage flow and the ErrorCard.
        vpnManager.updateState(
            RustVPNCore.TunState.ERROR,
            null,
            "Configuration incomplete: missing ${missingFields.joinToString(", ")}"
        )
        return
    }

    // A non-null intent means the user must first go through the activity it opens; null means the
    // connection can start right away.
    val prepareIntent = vpnManager.prepareVpn()
    if (prepareIntent != null) {
        launcher.launch(prepareIntent)
        // Parking the profile after launch is fine, because the launcher's result callback only
        // runs once the launched activity returns.
        onPendingProfile(profile)
    } else {
        vpnManager.connect(profile)
    }
}
