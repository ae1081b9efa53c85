package com.dorronex.client.tunnel

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.IpPrefix
import android.net.VpnService
import android.os.Binder
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.SystemClock
import android.util.Log
import com.dorronex.client.MainActivity
import com.dorronex.client.R
import com.dorronex.client.core.RustVPNCore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.core.ServerIdentityCapture
import com.dorronex.client.core.RustVPNCore.TunState
import com.dorronex.client.core.TunnelConfiguration
import com.dorronex.client.model.ExitServer
import com.dorronex.client.model.ServerRoutingRule
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.model.toTunnelConfiguration
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.VpnManager
import org.json.JSONObject
import util.isValidDnsResponse

/**
 * RvpnTunnelService - VPN packet tunnel service
 *
 * This is the core component that handles:
 * - VpnService for Android TUN interface
 * - Foreground service with notification
 * - Reading packets from TUN interface
 * - Calling Rust core for encryption/forwarding
 * - Network change monitoring
 */
class RvpnTunnelService : VpnService() {
    val TAG = "RvpnTunnelService"

    companion object {
        private const val CHANNEL_ID = "rvpn_tunnel_channel"
        private const val NOTIFICATION_ID = 1001

        // TUN configuration
        private const val BUFFER_SIZE = 65535
        private const val TUNNEL_REMOTE_ADDRESS = "10.200.0.1"
        private const val TUNNEL_SUBNET_MASK = "255.255.255.0"
        private const val DNS_DUMMY_ADDRESS = "10.200.0.2"
        private const val PLACEHOLDER_TUNNEL_ADDRESS = "192.0.2.1"
        private const val DNS_READY_POLL_MS = 50L
        private const val DNS_READY_TIMEOUT_MS = 15_000L

        // Intent actions
        const val ACTION_CONNECT = "com.dorronex.client.tunnel.CONNECT"
        const val ACTION_DISCONNECT = "com.dorronex.client.tunnel.DISCONNECT"

        // Intent extras
        const val EXTRA_CONFIG = "tunnel_config"
    }

    // TUN interface
    var tunInterface: ParcelFileDescriptor? = null

    // Coroutine scope for async operations
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // DNS interception scope — NOT tied to serviceScope lifetime.
    // Must be cancelled explicitly in stopVpn() so that active sockets are closed.
    var dnsScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Coroutine jobs for read and write loops
    var readJob: Job? = null
    private var writeJob: Job? = null
    private var statePollJob: Job? = null

    // Bytes transfer tracking
    private var totalBytesSent: Long = 0
    private var totalBytesReceived: Long = 0

    // High-level state manager
    lateinit var vpnManager: VpnManager

    // Network tracking
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    var isRunning = false

    // Tunnel configuration (stored for retry)
    private var tunnelConfig: TunnelConfiguration? = null

    // Local DNS proxy address reported by the Rust core
    var dnsProxyAddr: InetSocketAddress? = null
    var assignedTunnelIp: String? = null

    /**
     * Builds a UDP/IPv4 DNS response packet addressed back to the sender of [queryPacket].
     */
    private fun buildDnsResponse(queryPacket: ByteArray, dnsPayload: ByteArray, payloadLength: Int): ByteArray? {
        // The IHL nibble counts 32-bit words, so a first byte of 0x45 gives a 20-byte header and a
        // payload offset of 28. The response reuses the query's header length.
        val ipHeaderLen = (queryPacket[0].toInt() and 0xF) * 4
        val payloadOffset = ipHeaderLen + 8
        if (queryPacket.size < payloadOffset) {
            return null
        }
        val srcIp = queryPacket.copyOfRange(12, 16)
        val dstIp = queryPacket.copyOfRange(16, 20)
        val srcPort = queryPacket.copyOfRange(ipHeaderLen, ipHeaderLen + 2)
        val dstPort = queryPacket.copyOfRange(ipHeaderLen + 2, ipHeaderLen + 4)
        val udpLength = payloadLength + 8
        val totalLength = ipHeaderLen + udpLength
        val response = ByteArray(totalLength)

        // IPv4 header: addresses swapped, TTL 64, protocol UDP
        response[0] = queryPacket[0]
        response[1] = queryPacket[1]
        response[2] = (totalLength shr 8).toByte()
        response[3] = (totalLength and 0xFF).toByte()
        response[4] = queryPacket[4]
        response[5] = queryPacket[5]
        // Flags and fragment offset are cleared, so the response is sent as a single unfragmented
        // datagram.
        response[6] = 0
        response[7] = 0
        response[8] = 64
        response[9] = 17
        System.arraycopy(dstIp, 0, response, 12, 4)
        System.arraycopy(srcIp, 0, response, 16, 4)
        // The header checksum must be computed while bytes 10 and 11 are still zero, as the fresh
        // array leaves them. Writing the sum first would fold it into itself.
        val ipSum = ipChecksum(response, ipHeaderLen)
        response[10] = (ipSum shr 8).toByte()
        response[11] = (ipSum and 0xFF).toByte()

        // UDP header: ports swapped
        System.arraycopy(dstPort, 0, response, ipHeaderLen, 2)
        System.arraycopy(srcPort, 0, response, ipHeaderLen + 2, 2)
        response[ipHeaderLen + 4] = (udpLength shr 8).toByte()
        response[ipHeaderLen + 5] = (udpLength and 0xFF).toByte()
        System.arraycopy(dnsPayload, 0, response, payloadOffset, payloadLength)
        // This must run after the payload copy and while the UDP checksum bytes are still zero.
        // For a 20-byte header and a 100-byte answer, udpLength is 108 and totalLength is 128.
        val udpSum = udpChecksum(response, ipHeaderLen, udpLength)
        response[ipHeaderLen + 6] = (udpSum shr 8).toByte()
        response[ipHeaderLen + 7] = (udpSum and 0xFF).toByte()
        return response
    }

    // Helper to build notification with optional DISCONNECT action
    private fun buildNotification(text: String, isFailClosed: Boolean = false): Notification {
        // Request codes 0, 1 and 2 keep the content, disconnect and connect PendingIntents from
        // replacing one another. FLAG_IMMUTABLE is required for PendingIntents on newer Android
        // versions.
        val contentIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = Notification.Builder(this, CHANNEL_ID)
            .setContentTitle(if (isFailClosed) "No internet: VPN is blocking traffic" else "R-VPN")
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_vpn)
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .setPriority(Notification.PRIORITY_LOW)

        // Only the fail-closed notification offers actions. Connect sends ACTION_CONNECT without a
        // config, which starts the selected profile.
        if (isFailClosed) {
            // Full text in expanded view
            builder.setStyle(Notification.BigTextStyle().bigText(text))

            // DISCONNECT action: tears down fail-closed tunnel (internet restored)
            val disconnectIntent = Intent(this, RvpnTunnelService::class.java).apply {
                action = ACTION_DISCONNECT
            }
            val connectIntent = Intent(this, RvpnTunnelService::class.java).apply {
                action = ACTION_CONNECT
            }
            builder.addAction(
                0,
                "Disconnect (unprotected)",
                PendingIntent.getService(
                    this, 1, disconnectIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            builder.addAction(
                0,
                "Connect",
                PendingIntent.getService(
                    this, 2, connectIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }

        return builder.build()
    }

    /**
     * Builds the JSON config for the Rust TUN client.
     */
    private fun buildTunConfigJson(
        tunnelServerAddr: String,
        config: TunnelConfiguration,
        countryDomains: List<String>
    ): String {
        // Merge configured bypass domains with the built-in country domains
        val effectiveDomains = (config.bypassDomains + countryDomains)
            .filter { it.isNotEmpty() && it.any { c -> c !in "[]{}" } }
            .distinct()

        // Filter bypass lists — remove malformed entries
        val cleanDnsServers = config.dnsServers.filter { it.isNotEmpty() && it.any { c -> c !in "[]{}" } }
        // The same filter as the domain and DNS lists. It drops empty entries and entries made
        // only of bracket or brace characters, such as "[]" or "{}", and keeps "[a]".
        val cleanBuiltinBypassCountries = config.builtinBypassCountries.filter { it.isNotEmpty() && it.any { c -> c !in "[]{}" } }
        val cleanBypassNetworks = config.bypassNetworks.filter { it.isNotEmpty() && it.any { c -> c !in "[]{}" } }

        // Filter extra servers: only include servers whose prekey bundle files exist.
        val validExtraServers = config.extraServers.filter { server ->
            val bundlePath = server.prekeyBundlePath
            // Servers with an empty bundle path or no bundle file are left out of the core config.
            val hasBundle = bundlePath.isNotEmpty() && File(bundlePath).exists()
            if (!hasBundle) {
                Log.w(TAG, "Exit server ${server.name}: prekey bundle not found at $bundlePath, skipping")
            }
            hasBundle
        }
        // Routing rules keyed by a dropped server are removed as well, so no rule names a server
        // the core was not given.
        val validServerNames = validExtraServers.map { it.name }.toSet()
        // Keep routing rules only for servers that were included
        val cleanRoutingRules = config.routingRules.filterKeys { it in validServerNames }

        // The DNS bind address is forced to port 0, so whatever dnsBindAddr the config carried is
        // replaced. The port actually used is read back through rvpnTunGetDnsProxyPort().
        return config.copy(
            serverAddress = tunnelServerAddr,
            dnsServers = cleanDnsServers,
            dnsBindAddr = "127.0.0.1:0",
            bypassDomains = effectiveDomains,
            builtinBypassCountries = cleanBuiltinBypassCountries,
            bypassNetworks = cleanBypassNetworks,
            extraServers = validExtraServers,
            routingRules = cleanRoutingRules
        ).toJson()
    }

    /**
     * Builds the VpnService.Builder for the TUN interface: address, dummy DNS server,
     * default route, MTU and (with split tunneling) excluded routes.
     *
     * @param config the tunnel configuration for MTU/bypass settings, or null for the placeholder tunnel
     * @param tunnelCidr the IP address to assign to the TUN interface
     * @param prefixLength prefix length of the TUN address
     * @param countryIps CIDR ranges of built-in bypass countries to exclude
     */
    private fun buildTunnel(
        config: TunnelConfiguration?,
        tunnelCidr: String,
        prefixLength: Int,
        countryIps: List<String>
    ): VpnService.Builder {
        // Build TUN with config settings
        val builder = Builder()
            .setSession("R-VPN")
            .setBlocking(true)
            .addAddress(tunnelCidr, prefixLength)
            .addDnsServer(DNS_DUMMY_ADDRESS)
            .addRoute(DNS_DUMMY_ADDRESS, 32)
            .addRoute("0.0.0.0", 0)

        // Apply configured MTU
        if (config != null) {
            builder.setMtu(config.mtu)
        }

        // If split tunneling is enabled, exclude bypass networks and country IPs
        // from the VPN routes so matching traffic goes directly (not through the tunnel)
        if (config != null && config.splitTunnelEnabled) {
            // Exclude user-configured bypass networks
            for (network in config.bypassNetworks) {
                // An address with no prefix, a non-numeric prefix or an unparsable address is
                // skipped. Only that entry is lost, not the whole tunnel.
                try {
                    val parts = network.split("/")
                    if (parts.size == 2) {
                        val addrStr = parts[0]
                        val prefixLen = parts[1].toIntOrNull()
                        if (prefixLen != null && addrStr.isNotEmpty()) {
                            val ipPrefix = IpPrefix(
                                InetAddress.getByName(addrStr),
                                prefixLen
                            )
                            builder.excludeRoute(ipPrefix)
                            Log.d(TAG, "Added excluded route: $network")
                        }
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to parse bypass network: $network", e)
                }
            }

            // Exclude country-based IP ranges from built-in bypass countries.
            // Capped at 100 (Android binder limit); DNS-based bypass still handles remaining domains.
            val maxExcludedRoutes = 100
            // Only the first 100 ranges are excluded. With 250 ranges, the other 150 are handled
            // only by DNS-based bypass.
            val routesToExclude = if (countryIps.size > maxExcludedRoutes) {
                countryIps.take(maxExcludedRoutes)
            } else {
                countryIps.toList()
            }
            if (countryIps.size > maxExcludedRoutes) {
                Log.w(TAG, "Limiting country excluded routes from ${countryIps.size} to $maxExcludedRoutes " +
                    "(Android binder limit). DNS-based bypass still active for remaining domains.")
            }
            for (cidr in routesToExclude) {
                try {
                    val parts = cidr.split("/")
                    if (parts.size == 2) {
                        val addrStr = parts[0]
                        val prefixLen = parts[1].toIntOrNull()
                        if (prefixLen != null && addrStr.isNotEmpty()) {
                            val ipPrefix = IpPrefix(
                                InetAddress.getByName(addrStr),
                                prefixLen
                            )
                            builder.excludeRoute(ipPrefix)
                            Log.d(TAG, "Added country excluded route: $cidr")
                        }
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Failed to parse excluded CIDR: $cidr", e)
                }
            }
        }

        // Exclude our own app from the VPN tunnel.
        try {
            // Traffic from this app goes around the VPN. A failure here is logged and does not
            // stop the tunnel from starting.
            builder.addDisallowedApplication(packageName)
        } catch (e: Exception) {
            // Never fail to start the tunnel because of this; logging is sufficient.
            Log.w(TAG, "Could not add disallowed application", e)
        }
        return builder
    }

    /**
     * Captures the identity fingerprint and signed-X25519 verification state
     * from the Rust runtime, and persists them into the current connection profile
     * so later connections pin the server to the same identity (Trust-On-First-Use).
     */
    fun captureServerIdentities(config: TunnelConfiguration) {
        // "default" stands for the primary server. Each extra server is queried by name.
        val entries = listOf("default").plus(config.extraServers.map { it.name })
            .map { name ->
                ServerIdentityCapture(
                    name = name,
                    fingerprint = RustVPNCore.rvpnTunGetServerIdentityFor(name),
                    seenSigned = RustVPNCore.rvpnTunSignedX25519SeenFor(name) != 0
                )
            }
        val manager = vpnManager
        if (entries.isEmpty()) return
        val profileId = manager.activeProfile.value?.id ?: return
        val profileManager = ProfileManager.getInstance(manager.context)

        // The read-modify-write of the profile list is serialized on the manager instance, so
        // concurrent captures cannot lose each other's updates.
        val updatedProfile: VpnProfile? = synchronized(profileManager) {
            val profileList = profileManager.profiles.value.toMutableList()
            val index = profileList.indexOfFirst { it.id == profileId }
            if (index == -1) {
                null
            } else {
                var profile = profileList[index]
                for (entry in entries) {
                    val captured = entry.fingerprint?.trim() ?: ""
                    if (entry.name == "default") {
                        // Keep an already pinned fingerprint; otherwise take the captured one
                        val existing = profile.serverFingerprint
                        // A pinned, non-blank fingerprint is never replaced. A blank captured
                        // value never clears an existing one.
                        val fingerprint = if (!existing.isNullOrBlank() || captured.isEmpty()) existing else captured
                        // The signed-X25519 flag only moves from false to true.
                        val seenSigned = profile.signedX25519Seen || entry.seenSigned
                        // With nothing changed, this avoids copying the profile.
                        if (fingerprint == profile.serverFingerprint && seenSigned == profile.signedX25519Seen) {
                            continue
                        }
                        profile = profile.copy(serverFingerprint = fingerprint, signedX25519Seen = seenSigned)
                        continue
                    }
                    // Identities for extra servers no longer in the profile are ignored.
                    val servers = profile.extraServers.toMutableList()
                    val serverIndex = servers.indexOfFirst { it.name == entry.name }
                    if (serverIndex != -1) {
                        val server = servers[serverIndex]
                        val existing = server.serverFingerprint
                        val fingerprint = if (!existing.isNullOrBlank() || captured.isEmpty()) existing else captured
                        val seenSigned = server.signedX25519Seen || entry.seenSigned
                        if (fingerprint != server.serverFingerprint || seenSigned != server.signedX25519Seen) {
                            servers[serverIndex] = server.copy(serverFingerprint = fingerprint, signedX25519Seen = seenSigned)
                            profile = profile.copy(extraServers = servers)
                        }
                    }
                }
                // The timestamp is bumped, and the profiles are saved and notified, only when
                // something changed.
                if (profile != profileList[index]) {
                    profile = profile.copy(updatedAt = System.currentTimeMillis())
                    profileList[index] = profile
                    profileManager.profiles.value = profileList
                    profileManager.saveProfiles()
                    profileManager.updateActiveProfile()
                    Log.i("ProfileManager", "Captured server identities for profile $profileId")
                }
                profile
            }
        }

        // currentProfile is updated only if it still points to the same profile. Another profile
        // may have been selected during the capture.
        if (updatedProfile != null && manager.activeProfile.value?.id == profileId) {
            manager.setActiveProfile(updatedProfile)
        }
    }

    /**
     * Creates the notification channel for the tunnel service
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "VPN Tunnel",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "R-VPN tunnel service notification"
            setShowBadge(false)
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun establishFailClosedTunnel(): Boolean {
        if (tunInterface != null) {
            // An existing interface is never rebuilt here. Fail-closed state is reasserted only
            // when that interface is the placeholder, so a live tunnel is left as it is.
            if (assignedTunnelIp == PLACEHOLDER_TUNNEL_ADDRESS) {
                vpnManager.setAlwaysOnFailClosed(true)
                updateFailClosedNotification(null)
            }
            return true
        }

        return try {
            // With no config there is no MTU, no excluded route and no packet loop, while the
            // default route captures all traffic. Traffic is therefore blocked until the real
            // tunnel replaces this interface.
            val builder = buildTunnel(null, PLACEHOLDER_TUNNEL_ADDRESS, 32, emptyList())
            val iface = builder.establish()
            if (iface == null) {
                failStartup("Failed to establish fail-closed VPN interface")
                false
            } else {
                tunInterface = iface
                assignedTunnelIp = PLACEHOLDER_TUNNEL_ADDRESS
                vpnManager.setAlwaysOnFailClosed(true)
                updateFailClosedNotification(null)
                Log.i(TAG, "Fail-closed placeholder VPN interface established")
                true
            }
        } catch (e: Exception) {
            failStartup("Failed to establish fail-closed VPN interface: ${e.message}")
            false
        }
    }

    fun establishTunnel(
        config: TunnelConfiguration,
        tunnelCidr: String,
        countryIps: List<String>
    ): Boolean {
        Log.i(TAG, "Establishing tunnel with IP: $tunnelCidr")

        // The new config is not applied while an interface exists. reestablishTunnel clears
        // tunInterface first for that reason.
        if (tunInterface != null) {
            Log.w(TAG, "Tunnel interface already established")
            return true
        }

        return try {
            val builder = buildTunnel(config, tunnelCidr, 24, countryIps)
            val iface = builder.establish()

            if (iface == null) {
                failStartup("Failed to establish VPN interface")
                false
            } else {
                tunInterface = iface
                Log.i(TAG, "VPN interface established, fd: ${iface.fd}")

                // Start packet forwarding loops
                startPacketLoops()
                // Publish the tunnel MTU and leave fail-closed mode.
                vpnManager.updateMtu(config.mtu)
                // Fail-closed mode is left only after the packet loops are running on the new
                // interface.
                vpnManager.setAlwaysOnFailClosed(false)
                updateNotification("Connected")
                true
            }
        } catch (e: Exception) {
            failStartup("Establish tunnel failed: ${e.message}")
            false
        }
    }

    /**
     * Returns the UDP payload of an IPv4 packet, or null if the lengths are inconsistent.
     */
    private fun extractUdpPayload(packet: ByteArray): ByteArray? {
        val ipHeaderLen = (packet[0].toInt() and 0xF) * 4
        val payloadOffset = ipHeaderLen + 8
        if (packet.size < payloadOffset) {
            return null
        }
        val udpLength = ((packet[ipHeaderLen + 4].toInt() and 0xFF) shl 8) or
            (packet[ipHeaderLen + 5].toInt() and 0xFF)
        // The UDP length field includes its own 8-byte header. With a 20-byte IP header and a UDP
        // length of 40, this returns the 32 bytes at offsets 28 to 59. An empty or truncated
        // payload returns null.
        val payloadLength = udpLength - 8
        if (payloadLength > 0) {
            val payloadEnd = payloadLength + payloadOffset
            if (payloadEnd <= packet.size) {
                return packet.copyOfRange(payloadOffset, payloadEnd)
            }
        }
        return null
    }

    private fun failStartup(message: String) {
        Log.e(TAG, message)
        vpnManager.updateState(TunState.ERROR, null, message)
        // Startup failures never tear down the interface. In fail-closed mode the notification
        // keeps showing that traffic is blocked.
        if (vpnManager.alwaysOnFailClosed.value) {
            updateFailClosedNotification(message)
        } else {
            updateNotification("Connection failed: $message")
        }
    }

    /**
     * Forwards an intercepted DNS query to the local DNS proxy and injects
     * the answer back into the TUN interface.
     */
    fun handleDnsQueryAsync(packet: ByteArray) {
        // Runs on dnsScope, one coroutine per query. It does nothing until waitForDnsProxy has set
        // dnsProxyAddr and while the service is stopped.
        val proxyAddr = dnsProxyAddr ?: return
        if (!isRunning) return
        val query = extractUdpPayload(packet) ?: return

        // The name is used only in log lines. A parse failure leaves "?" and does not stop the
        // query.
        var domain = "?"
        try {
            domain = parseDnsDomain(query)
        } catch (e: Exception) {
        }

        DatagramSocket().use { socket ->
            try {
                // protect() keeps this socket's traffic out of the VPN, so the query cannot loop
                // back into the TUN. If it fails, the query is dropped.
                if (!protect(socket)) {
                    Log.w(TAG, "Failed to protect DNS socket")
                    return
                }
                socket.connect(proxyAddr)
                // Bounds the blocking receive to 3 s. A timeout throws and is only logged, so the
                // client never gets an answer and has to retry.
                socket.soTimeout = 3000
                socket.send(DatagramPacket(query, query.size, proxyAddr))

                val buffer = ByteArray(4096)
                val responsePacket = DatagramPacket(buffer, 4096)
                socket.receive(responsePacket)
                // Only a response that passes isValidDnsResponse against the original query and
                // the proxy address is written into the TUN. Anything else is dropped.
                if (!isValidDnsResponse(
                        query,
                        responsePacket.data,
                        responsePacket.length,
                        responsePacket.socketAddress,
                        proxyAddr
                    )
                ) {
                    Log.w(TAG, "Dropping invalid DNS response for $domain")
                    return
                }

                val response = buildDnsResponse(packet, responsePacket.data, responsePacket.length)
                if (response == null) {
                    Log.w(TAG, "buildDnsResponse returned null for $domain")
                    return
                }
                // These are checked again after the blocking receive, because the tunnel can be
                // stopped or replaced while a query is waiting.
                val fd = tunInterface?.fileDescriptor
                if (fd == null || !isRunning) {
                    return
                }
                FileOutputStream(fd).use { it.write(response) }
                Log.d(TAG, "DNS response injected for $domain (${responsePacket.length} bytes)")
            } catch (e: Exception) {
                Log.w(TAG, "DNS interception failed for $domain: ${e.message}")
            }
        }
    }

    private fun ipChecksum(data: ByteArray, length: Int): Int {
        var sum = 0L
        var i = 0
        while (i < length) {
            val high = (data[i].toInt() and 0xFF) shl 8
            // An odd trailing byte is padded with a zero low byte, as the Internet checksum
            // requires.
            val low = if (i + 1 < length) data[i + 1].toInt() and 0xFF else 0
            sum += (high or low).toLong()
            i += 2
        }
        // Folds carries back into the low 16 bits until none remain, then complements. For
        // example, a sum of 0x12345 becomes 0x2346, and the checksum is 0xDCB9.
        while (true) {
            val carry = sum shr 16
            if (carry <= 0L) {
                return (sum.toInt() xor 0xFFFF) and 0xFFFF
            }
            sum = (sum and 0xFFFFL) + carry
        }
    }

    /**
     * True for IPv4 UDP packets sent to port 53 of the dummy DNS address.
     */
    private fun isDnsQuery(packet: ByteArray): Boolean {
        if (packet.isEmpty()) {
            return false
        }
        val first = packet[0].toInt()
        // Only IPv4 packets are parsed. Anything else goes to the Rust core as is.
        if ((first shr 4 and 0xF) != 4) {
            return false
        }
        val ipHeaderLen = (first and 0xF) * 4
        if (packet.size < ipHeaderLen + 8) {
            return false
        }
        if (packet[9].toInt() != 17) {
            return false
        }
        // Only queries sent to the dummy DNS server are intercepted. buildTunnel routes that
        // address into the TUN, so every other UDP packet goes to the Rust core unchanged.
        val destination = "${packet[16].toInt() and 0xFF}.${packet[17].toInt() and 0xFF}." +
            "${packet[18].toInt() and 0xFF}.${packet[19].toInt() and 0xFF}"
        if (destination != DNS_DUMMY_ADDRESS) {
            return false
        }
        val destinationPort = ((packet[ipHeaderLen + 2].toInt() and 0xFF) shl 8) or
            (packet[ipHeaderLen + 3].toInt() and 0xFF)
        return destinationPort == 53
    }

    /**
     * Reads the first question name of a DNS message (for logging).
     */
    private fun parseDnsDomain(payload: ByteArray): String {
        if (payload.size < 12) {
            return "?"
        }
        // Bytes 4 and 5 of the 12-byte DNS header hold the question count. With no question there
        // is no name to read.
        val questionCount = ((payload[4].toInt() and 0xFF) shl 8) or (payload[5].toInt() and 0xFF)
        if (questionCount == 0) {
            return "?"
        }
        val labels = ArrayList<String>()
        var offset = 12
        while (offset < payload.size) {
            val labelLength = payload[offset].toInt() and 0xFF
            // A zero byte ends the name. Lengths above 63 include compression pointers (top two
            // bits set), so parsing stops there and returns the labels read so far.
            if (labelLength == 0 || labelLength > 63) {
                break
            }
            offset++
            val labelEnd = offset + labelLength
            if (labelEnd > payload.size) {
                break
            }
            // For the label bytes 3 a b c 2 d e 0, the result is "abc.de".
            labels.add(String(payload, offset, labelLength, Charsets.UTF_8))
            offset = labelEnd
        }
        return labels.joinToString(".")
    }

    /**
     * Replaces the current TUN interface with a new one; the old interface is
     * restored if the new one cannot be established.
     */
    fun reestablishTunnel(config: TunnelConfiguration, assignedTunnelIp: String, countryIps: List<String>) {
        val oldInterface = tunInterface
        val oldAssignedIp = this.assignedTunnelIp
        stopPacketLoops()
        // tunInterface must be null, or establishTunnel would return early without building the
        // new interface.
        tunInterface = null
        this.assignedTunnelIp = assignedTunnelIp
        // On success, establishTunnel overwrites this with config.mtu.
        vpnManager.updateMtu(RustVPNCore.getMtu())
        if (establishTunnel(config, assignedTunnelIp, countryIps)) {
            // The old interface is closed only after the new one is established, so there is no
            // gap without a VPN interface.
            if (oldInterface != null) {
                try {
                    oldInterface.close()
                } catch (e: Exception) {
                    Log.w(TAG, "Error closing old TUN interface: ${e.message}")
                }
            }
        } else {
            // On failure the old interface and address are restored. The packet loops stopped
            // above are not restarted here.
            tunInterface = oldInterface
            this.assignedTunnelIp = oldAssignedIp
        }
    }

    private fun resetTunnelForRetry() {
        // Unlike stopVpn, this keeps tunInterface and the foreground notification, so the
        // fail-closed interface keeps blocking traffic while startVpn runs again.
        isRunning = false
        statePollJob?.cancel()
        statePollJob = null
        stopNetworkMonitoring()
        stopPacketLoops()
        // startVpn recreates dnsScope once it is inactive.
        dnsScope.cancel()
        dnsProxyAddr = null
        // The core is stopped before it is destroyed, matching stopVpn.
        RustVPNCore.rvpnTunStop()
        RustVPNCore.rvpnTunDestroy()
    }

    /**
     * Reads packets from the TUN interface and hands them to the Rust core;
     * DNS queries to the dummy DNS address are answered via the local proxy.
     */
    suspend fun runReadLoop() {
        val fd = tunInterface?.fileDescriptor ?: return
        Log.i(TAG, "Read loop started, fd: $fd")
        val input = FileInputStream(fd)
        val buffer = ByteArray(BUFFER_SIZE)
        // Packets are not read until the proxy port is known or 15 s pass. If it times out,
        // dnsProxyAddr stays null and DNS packets go to the Rust core like any other traffic.
        waitForDnsProxy()

        while (coroutineContext.isActive && isRunning) {
            try {
                val bytesRead = input.read(buffer)
                if (bytesRead > 0) {
                    // The read buffer is reused on the next read, while DNS handling runs in
                    // another coroutine. The packet must therefore be copied.
                    val packet = buffer.copyOf(bytesRead)
                    if (dnsProxyAddr != null && isDnsQuery(packet)) {
                        dnsScope.launch { handleDnsQueryAsync(packet) }
                        continue
                    }
                    val result = RustVPNCore.rvpnTunWritePacket(packet)
                    // A result of -2 means the core's write queue is full. Only packets the core
                    // accepts are counted in totalBytesSent.
                    if (result == -2) {
                        Log.w(TAG, "Write queue full, dropping packet")
                    } else if (result != 0) {
                        Log.w(TAG, "Write packet failed: $result")
                    } else {
                        totalBytesSent += bytesRead.toLong()
                    }
                    continue
                }
                // A zero-length read just loops again. A negative value means EOF and falls
                // through to the break.
                if (bytesRead >= 0) {
                    continue
                }
                Log.w(TAG, "Read loop EOF, bytesRead: $bytesRead")
            } catch (e: Exception) {
                if (coroutineContext.isActive && isRunning) {
                    Log.e(TAG, "Error in read loop", e)
                }
            }
            // Reached on EOF or any exception. On the blocking TUN, cancelling the job does not
            // interrupt a pending read, so the loop also ends when isRunning is false after the
            // next packet arrives.
            break
        }
        Log.i(TAG, "Read loop ended")
    }

    /**
     * Reads packets from the Rust core and writes them to the TUN interface,
     * publishing transfer counters every 10 packets.
     */
    suspend fun runWriteLoop() {
        val fd = tunInterface?.fileDescriptor ?: return
        Log.i(TAG, "Write loop started, fd: $fd")
        val output = FileOutputStream(fd)
        val buffer = ByteArray(BUFFER_SIZE)
        var packetCount = 0

        try {
            while (coroutineContext.isActive && isRunning) {
                val bytesRead = RustVPNCore.rvpnTunReadPacket(buffer)
                if (bytesRead > 0) {
                    output.write(buffer, 0, bytesRead)
                    totalBytesReceived += bytesRead.toLong()
                    packetCount++
                    if (packetCount >= 10) {
                        // Counters are published every 10 packets to limit state updates.
                        // totalBytesSent is updated by the read loop and published here.
                        vpnManager.updateStats(totalBytesSent, totalBytesReceived)
                        packetCount = 0
                    }
                } else {
                    // An empty queue suspends for 1 ms, so it does not spin; queued packets are
                    // written back to back.
                    delay(1L)
                }
            }
        } catch (e: Exception) {
            if (coroutineContext.isActive && isRunning) {
                Log.e(TAG, "Error in write loop", e)
            }
        }
        Log.i(TAG, "Write loop ended")
    }

    private fun startForegroundNotification() {
        startForeground(NOTIFICATION_ID, buildNotification("Connecting...", false))
        Log.i(TAG, "Foreground notification started")
    }

    /**
     * Default-network callback registered while the tunnel is running.
     */
    private class TunnelNetworkCallback(
        private val service: RvpnTunnelService
    ) : ConnectivityManager.NetworkCallback() {
    }

    /**
     * Registers a network callback so the VPN service can react to
     * network changes without polling.
     */
    private fun startNetworkMonitoring() {
        // Any earlier callback is removed first, so at most one is registered.
        stopNetworkMonitoring()
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = TunnelNetworkCallback(this)
        networkCallback = callback
        try {
            cm.registerDefaultNetworkCallback(callback)
            Log.i(TAG, "Network callback registered")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to register network callback", e)
        }
    }

    private fun startPacketLoops() {
        if (tunInterface == null) {
            Log.e(TAG, "Cannot start packet loops - no TUN interface")
            return
        }
        Log.i(TAG, "Starting packet loops")
        // Both loops run on serviceScope, whose SupervisorJob keeps a failure in one loop from
        // cancelling the other.
        readJob = serviceScope.launch { runReadLoop() }
        writeJob = serviceScope.launch { runWriteLoop() }
    }

    /**
     * Starts the VPN with the profile currently selected in the profile manager.
     */
    private fun startSelectedProfile() {
        val profile = ProfileManager.getInstance(this).activeProfile.value
        if (profile == null) {
            failStartup("No selected VPN profile")
            return
        }
        // A previous attempt that left the service fail-closed must be reset first. Otherwise
        // isRunning could make startVpn return "already running".
        if (tunnelConfig != null && vpnManager.alwaysOnFailClosed.value) {
            resetTunnelForRetry()
        }
        vpnManager.setActiveProfile(profile)
        val config = profile.toTunnelConfiguration()
        tunnelConfig = config
        startVpn(config)
    }

    fun stopNetworkMonitoring() {
        val callback = networkCallback ?: return
        try {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(callback)
            Log.i(TAG, "Network callback unregistered")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to unregister network callback", e)
        }
        // The reference is cleared even if unregistering failed.
        networkCallback = null
    }

    fun stopPacketLoops() {
        Log.i(TAG, "Stopping packet loops")
        readJob?.cancel()
        readJob = null
        writeJob?.cancel()
        writeJob = null
    }

    private fun udpChecksum(packet: ByteArray, udpOffset: Int, udpLength: Int): Int {
        // IPv4 pseudo header: source, destination, zero, protocol, UDP length
        val pseudoHeader = ByteArray(12)
        System.arraycopy(packet, 12, pseudoHeader, 0, 4)
        System.arraycopy(packet, 16, pseudoHeader, 4, 4)
        pseudoHeader[9] = 17
        pseudoHeader[10] = (udpLength shr 8).toByte()
        pseudoHeader[11] = (udpLength and 0xFF).toByte()

        // The checksum covers the 12-byte pseudo header followed by the UDP header and payload.
        // That is why the data buffer is 12 + udpLength bytes.
        val dataLength = 12 + udpLength
        val data = ByteArray(dataLength)
        System.arraycopy(pseudoHeader, 0, data, 0, 12)
        System.arraycopy(packet, udpOffset, data, 12, udpLength)

        var sum = 0L
        var i = 0
        while (i < dataLength) {
            val high = (data[i].toInt() and 0xFF) shl 8
            val low = if (i + 1 < dataLength) data[i + 1].toInt() and 0xFF else 0
            sum += (high or low).toLong()
            i += 2
        }
        while (true) {
            val carry = sum shr 16
            if (carry <= 0L) {
                break
            }
            sum = (0xFFFFL and sum) + carry
        }
        // In UDP over IPv4, a zero checksum field means no checksum was sent, so a computed zero
        // cannot be sent as is.
        val checksum = (sum.toInt() xor 0xFFFF) and 0xFFFF
        // A computed zero is transmitted as all ones
        return if (checksum != 0) checksum else 0xFFFF
    }

    fun updateFailClosedNotification(detail: String?) {
        val text = detail?.let { "Traffic remains blocked.\n$it" }
            ?: "Traffic remains blocked until the VPN connects."
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, buildNotification(text, true))
    }

    fun updateNotification(text: String) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, buildNotification(text, false))
    }

    /**
     * Polls the Rust core for the local DNS proxy port until it is available
     * or the timeout expires.
     */
    suspend fun waitForDnsProxy() {
        val deadline = SystemClock.elapsedRealtime() + DNS_READY_TIMEOUT_MS
        while (coroutineContext.isActive && isRunning && SystemClock.elapsedRealtime() < deadline) {
            val port = RustVPNCore.rvpnTunGetDnsProxyPort()
            // A port outside 1..65535 means the proxy is not listening yet. Polling every 50 ms
            // for up to 15 s gives at most 300 polls.
            if (port in 1..65535) {
                val address = InetSocketAddress("127.0.0.1", port)
                dnsProxyAddr = address
                Log.i(TAG, "Using Rust-assigned DNS proxy at $address")
                return
            }
            delay(DNS_READY_POLL_MS)
        }
        if (isRunning) {
            Log.w(TAG, "DNS proxy was not ready before timeout; DNS interception disabled")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // VpnManager binds with the CONNECT action; answering it lets VpnManager unbind on
        // disconnect, so the stopped service can be destroyed.
        return if (intent?.action == ACTION_CONNECT) Binder() else super.onBind(intent)
    }

    /**
     * Called when the service is first created
     */
    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "onCreate() called")

        vpnManager = VpnManager.getInstance(applicationContext)

        // Initialize Rust runtime
        val initResult = RustVPNCore.rvpnInitialize()
        // A failed init is only logged. Startup then fails later at the JNI ping or at
        // rvpnTunCreate.
        if (initResult != 0) {
            Log.e(TAG, "Failed to initialize Rust runtime: $initResult")
        }

        // Create notification channel before any calls to startForeground()
        createNotificationChannel()

        Log.i(TAG, "RvpnTunnelService created, PID: ${Process.myPid()}")
    }

    /**
     * Called when the service is destroyed
     */
    override fun onDestroy() {
        Log.i(TAG, "onDestroy() called")
        stopVpn()
        super.onDestroy()
    }

    /**
     * Called when VPN permission is revoked
     */
    override fun onRevoke() {
        Log.i(TAG, "onRevoke() called - VPN permission revoked")
        stopVpn()
        super.onRevoke()
    }

    /**
     * Called when the service is started via intent
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        Log.i(TAG, "onStartCommand() - action: $action")

        // Handle DISCONNECT before anything else — we do NOT call startForeground() here
        // because we're tearing down. The foreground notification from the fail-closed
        // tunnel will be removed when stopForeground() is called inside stopVpn().
        if (action == ACTION_DISCONNECT) {
            stopVpn()
            // An explicit disconnect must not be restarted by the system.
            return START_NOT_STICKY
        }

        // Foreground notification must appear promptly on first start. Establish the
        // fail-closed tunnel before resolving or parsing the profile, so startup cannot
        // leave traffic open.
        if (tunInterface == null) {
            // startForeground is needed only on the first start. Later starts reuse the
            // notification already shown.
            startForegroundNotification()
        }

        // If even the placeholder tunnel cannot be built, no config is parsed. The service stays
        // sticky so the system can start it again.
        if (!establishFailClosedTunnel()) {
            return START_STICKY
        }

        val configJson = intent?.getStringExtra(EXTRA_CONFIG)
        if (action == ACTION_CONNECT && !configJson.isNullOrEmpty()) {
            val config: TunnelConfiguration? = try {
                val json = JSONObject(configJson)
                val serverAddress = json.optString("serverAddress")
                val identityKeyPath = json.optString("identityKeyPath")
                val prekeyBundlePath = json.optString("prekeyBundlePath")
                // The server address, identity key path and prekey bundle path are required.
                // Without them the config is rejected and the fail-closed tunnel stays up.
                if (serverAddress.isEmpty() || identityKeyPath.isEmpty() || prekeyBundlePath.isEmpty()) {
                    null
                } else {
                    val serverFingerprint = json.optString("serverFingerprint").takeIf { it.isNotEmpty() }
                    val signedX25519Seen = json.optBoolean("signedX25519Seen", false)
                    // Trust-on-first-use defaults to on, and the signed-X25519 flag defaults to
                    // off.
                    val trustOnFirstUse = json.optBoolean("trustOnFirstUse", true)
                    val dnsServers: List<String> = json.optJSONArray("dnsServers")?.let { array ->
                        (0 until array.length()).mapNotNull { array.optString(it, null) }
                    } ?: emptyList()
                    // This bind address is replaced with port 0 in buildTunConfigJson.
                    val dnsBindAddr = json.optString("dnsBindAddr", "127.0.0.1:5353")
                    val enableDnsProxy = json.optBoolean("enableDnsProxy", true)
                    val bypassDomains: List<String> = json.optJSONArray("bypassDomains")?.let { array ->
                        (0 until array.length()).mapNotNull { array.optString(it, null) }
                    } ?: emptyList()
                    val tunnelDomains: List<String> = json.optJSONArray("tunnelDomains")?.let { array ->
                        (0 until array.length()).mapNotNull { array.optString(it, null) }
                    } ?: emptyList()
                    val splitTunnelEnabled = json.optBoolean("splitTunnelEnabled", false)
                    val builtinBypassCountries: List<String> = json.optJSONArray("builtinBypassCountries")?.let { array ->
                        (0 until array.length()).mapNotNull { array.optString(it, null) }
                    } ?: emptyList()
                    val bypassNetworks: List<String> = json.optJSONArray("bypassNetworks")?.let { array ->
                        (0 until array.length()).mapNotNull { array.optString(it, null) }
                    } ?: emptyList()
                    val blockAds = json.optBoolean("blockAds", false)
                    // 1420 is used when the JSON has no MTU.
                    val mtu = json.optInt("mtu", 1420)
                    val extraServers: List<ExitServer> = json.optJSONArray("extraServers")?.let { array ->
                        (0 until array.length()).mapNotNull { index ->
                            val server = array.optJSONObject(index) ?: return@mapNotNull null
                            val name = server.optString("name")
                            val address = server.optString("address")
                            val bundlePath = server.optString("prekeyBundlePath")
                            // Extra servers without a name or address are skipped. Each kept
                            // server gets a fresh random id on every parse.
                            if (name.isEmpty() || address.isEmpty()) {
                                null
                            } else {
                                val fingerprint = server.optString("serverFingerprint").takeIf { it.isNotEmpty() }
                                val seenSigned = server.optBoolean("signedX25519Seen", false)
                                ExitServer(UUID.randomUUID().toString(), name, address, bundlePath, fingerprint, seenSigned)
                            }
                        }
                    } ?: emptyList()
                    val routing = json.optJSONObject("routing")
                    val routingRules: Map<String, ServerRoutingRule> = if (routing != null) {
                        val rules = LinkedHashMap<String, ServerRoutingRule>()
                        for (key in routing.keys()) {
                            // Routing entries whose value is not an object are skipped.
                            val rule = routing.optJSONObject(key) ?: continue
                            rules[key] = ServerRoutingRule.fromJson(rule)
                        }
                        rules
                    } else {
                        emptyMap()
                    }
                    TunnelConfiguration(
                        serverAddress, identityKeyPath, prekeyBundlePath, serverFingerprint,
                        signedX25519Seen, trustOnFirstUse, dnsServers, dnsBindAddr, enableDnsProxy,
                        bypassDomains, tunnelDomains, splitTunnelEnabled, builtinBypassCountries,
                        bypassNetworks, blockAds, mtu, extraServers, routingRules
                    )
                }
            } catch (e: Exception) {
                // Any parse exception is treated like a missing required field.
                null
            }
            if (config == null) {
                failStartup("Failed to parse tunnel configuration")
            } else {
                // This is the same reset as in startSelectedProfile, for starts that carry an
                // explicit config.
                if (tunnelConfig != null && vpnManager.alwaysOnFailClosed.value) {
                    resetTunnelForRetry()
                }
                tunnelConfig = config
                startVpn(config)
            }
        } else if (action == null || action == VpnService.SERVICE_INTERFACE || action == ACTION_CONNECT) {
            // Starts without an explicit config, such as the system's always-on start, fall back
            // to the selected profile.
            startSelectedProfile()
        } else {
            failStartup("Unknown tunnel action: $action")
        }

        // Failed starts are also sticky. The fail-closed interface stays in place until a
        // disconnect.
        return START_STICKY
    }

    /**
     * Starts the VPN tunnel. Creates and starts the Rust TUN client and begins
     * state polling and network monitoring.
     */
    private fun startVpn(config: TunnelConfiguration) {
        Log.i(TAG, "Starting VPN - server: ${config.serverAddress}")

        // Only one session at a time. Retries must go through resetTunnelForRetry, which clears
        // isRunning.
        if (isRunning) {
            Log.w(TAG, "VPN already running")
            return
        }

        // Set connecting/loading state
        vpnManager.updateState(TunState.CONNECTING, null, null)
        vpnManager.probeRtt.value = null

        // Reset DNS proxy state from previous session
        dnsProxyAddr = null

        // Recreate dnsScope if it was cancelled in a previous stopVpn() call
        if (!dnsScope.isActive) {
            dnsScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }

        // Build server address with /tun path
        var tunnelServerAddr = config.serverAddress
        // Ensures exactly one "/tun" suffix. "host:443" and "host:443/" both become
        // "host:443/tun", and "host:443/tun" is left unchanged.
        if (!tunnelServerAddr.endsWith("/tun")) {
            tunnelServerAddr = if (tunnelServerAddr.endsWith("/")) {
                tunnelServerAddr + "tun"
            } else {
                "$tunnelServerAddr/tun"
            }
        }
        Log.d(TAG, "TUN server address: $tunnelServerAddr")

        // Fetch CIDR ranges and domains for built-in bypass countries via FFI.
        // countryIps is used later in buildTunnel() to exclude bypassed country IPs from VPN routes.
        var countryDomains: List<String> = emptyList()
        var countryIps: List<String> = emptyList()
        // If a lookup fails it is logged and the tunnel starts without country bypass.
        if (config.splitTunnelEnabled && config.builtinBypassCountries.isNotEmpty()) {
            try {
                countryIps = RustVPNCore.bypassIpsForCountries(config.builtinBypassCountries)
                Log.i(TAG, "Added ${countryIps.size} bypass CIDRs for countries: ${config.builtinBypassCountries}")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to get bypass IPs for countries: ${e.message}")
            }
        }

        // Merge built-in country domains into the bypass domains so they
        // get propagated to the Rust TUN config for DNS-based routing.
        if (config.splitTunnelEnabled && config.builtinBypassCountries.isNotEmpty()) {
            try {
                countryDomains = RustVPNCore.bypassDomainsForCountries(config.builtinBypassCountries)
                Log.i(TAG, "Added ${countryDomains.size} bypass domains for countries: ${config.builtinBypassCountries}")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to get bypass domains for countries: ${e.message}")
            }
        }

        // Build config JSON — merge built-in country domains into the bypass domains
        val configJson = buildTunConfigJson(tunnelServerAddr, config, countryDomains)
        if (configJson.isEmpty() || !configJson.startsWith("{")) {
            failStartup("Invalid TUN config JSON - empty or malformed")
            return
        }

        // Test JNI
        Log.d(TAG, "Testing JNI ping...")
        // Throwable is caught so that a JNI load error such as UnsatisfiedLinkError fails startup
        // instead of crashing the service.
        try {
            val pingResult = RustVPNCore.rvpnPing()
            Log.d(TAG, "JNI ping result: $pingResult")
        } catch (e: Throwable) {
            failStartup("JNI error: ${e.message}")
            return
        }

        // Create TUN client via native library
        val createResult = try {
            RustVPNCore.rvpnTunCreate(configJson)
        } catch (e: Throwable) {
            failStartup("JNI exception: ${e.message}")
            return
        }
        if (createResult != 0) {
            val errMsg = RustVPNCore.rvpnLastError()
            // Detect TOFU identity mismatch and publish structured info
            if (createResult == -20 || errMsg?.startsWith("IDENTITY_MISMATCH ") == true) {
                // The mismatch is published before the error state, so observers get the
                // structured details with the failure.
                vpnManager.reportIdentityMismatch(errMsg ?: "")
            }
            failStartup(errMsg ?: "Failed to create TUN client (code=$createResult)")
            return
        }

        // Start TUN client (async connection)
        val startResult = RustVPNCore.rvpnTunStart()
        if (startResult != 0) {
            val errMsg = RustVPNCore.rvpnLastError()
            failStartup(errMsg ?: "Failed to start TUN client (code=$startResult)")
            return
        }

        // Set only after the core has started. The read, write and DNS paths all stop when this is
        // false.
        isRunning = true
        Log.i(TAG, "Starting state polling loop, isRunning=true")

        // Start the state polling job in the background
        statePollJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // The server's identities and the tunnel address are known once the handshake is
            // done, so the core's state is polled until it leaves CONNECTING.
            var state = RustVPNCore.getState()
            while (isRunning && (state == TunState.INIT || state == TunState.CONNECTING)) {
                delay(50L)
                state = RustVPNCore.getState()
            }
            if (!isRunning || (state != TunState.IP_ASSIGNED && state != TunState.CONNECTED)) return@launch
            vpnManager.updateState(state, RustVPNCore.getIp(), null)
            // The identities are captured first. reestablishTunnel then replaces the placeholder
            // interface with the real one.
            captureServerIdentities(config)
            // stopVpn cancels this job, so no interface is built after the teardown.
            ensureActive()
            reestablishTunnel(config, RustVPNCore.getIp() ?: PLACEHOLDER_TUNNEL_ADDRESS, countryIps)
        }

        // Start network monitoring
        startNetworkMonitoring()
    }

    /**
     * Stops the VPN tunnel and cleans up resources
     */
    private fun stopVpn() {
        Log.i(TAG, "Stopping VPN")
        // Cleared first so the loops and pending DNS queries stop before the core and the TUN are
        // torn down.
        isRunning = false
        statePollJob?.cancel()
        statePollJob = null
        vpnManager.setAlwaysOnFailClosed(false)
        // dnsScope is separate from serviceScope, so its sockets are closed only by this explicit
        // cancel.
        dnsScope.cancel()
        dnsProxyAddr = null

        // Stop network monitoring
        stopNetworkMonitoring()

        // Stop packet loops
        stopPacketLoops()

        // Stop TUN client
        RustVPNCore.rvpnTunStop()
        RustVPNCore.rvpnTunDestroy()

        // Close TUN interface
        try {
            // The TUN is closed after the core stops. Any read loop still blocked on the
            // descriptor then ends with an error.
            tunInterface?.close()
            tunInterface = null
            Log.i(TAG, "TUN interface closed")
        } catch (e: Exception) {
            Log.e(TAG, "Error closing TUN interface", e)
        }

        // Update VpnManager state so the UI reflects the disconnection.
        vpnManager.updateState(TunState.INIT, null, null)

        // Remove fail-closed notification and stop foreground service
        stopForeground(STOP_FOREGROUND_REMOVE)
        // This also removes the fail-closed notification, so the DISCONNECT path in onStartCommand
        // needs no foreground call.
        stopSelf()

        Log.i(TAG, "VPN stopped")
    }
}
