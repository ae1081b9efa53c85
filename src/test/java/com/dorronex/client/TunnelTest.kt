/*
 * Runs the tunnel service end to end under Robolectric. Each test stores a profile with generated
 * keys, answers the VPN consent by hand, and starts the service from the intent the app requested,
 * as the system would. One ServiceController is kept, so later start requests from Home, the tile
 * or a notification reach the same service instance. Checks read the notification, profiles.json
 * on disk, and the peer channel and routes recorded by ShadowVpnServiceBuilder.
 */
package com.dorronex.client

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.RouteInfo
import android.net.VpnService
import android.service.quicksettings.Tile
import com.dorronex.client.core.RustVPNCore
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileIdentityService
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.RvpnQuickSettingsTile
import com.dorronex.client.shadows.ShadowVpnServiceBuilder
import com.dorronex.client.tunnel.RvpnTunnelService
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService

/** Connecting and disconnecting through the tunnel service, from Home, the tile and the system. */
@RunWith(RobolectricTestRunner::class)
class TunnelTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Null until the first start request; every later request is delivered to this controller's
     * service.
     */
    private var service: ServiceController<RvpnTunnelService>? = null

    @Before
    fun setUp() = AppHost.resetProcess()

    /** Stops the tunnel, so its threads end before the next test. */
    @After
    fun tearDown() {
        service?.destroy()
    }

    /** A stored, selected profile with an identity key and the entry server's prekey bundle. */
    private fun profile(pin: String? = null): VpnProfile {
        // The same random id is given to the identity store and to the profile, so the key and
        // bundle paths stored below are the ones generated here.
        val id = UUID.randomUUID().toString()
        val identity = ProfileIdentityService.getInstance(context)
        runBlocking {
            identity.generateIdentity(id)
            identity.importPrekeyBundle(id, "{}")
        }
        // When pin is given, it is stored as serverFingerprint, and the mismatch test shows a
        // differing server identity then stops the connection.
        return ProfileManager.getInstance(context).addProfile(
            VpnProfile(
                id = id, name = "Office", serverAddress = "wss://VPN.Example.com:443/api/v1/ws", serverFingerprint = pin,
                identityKeyPath = identity.getIdentityPath(id).path, prekeyBundlePath = identity.getPrekeyPath(id).path,
            ),
        )
    }

    /**
     * Reads the first profile straight from profiles.json, so assertions see what was written to
     * disk.
     */
    private fun storedProfile() =
        JSONObject(File(context.filesDir, "profiles.json").readText()).getJSONArray("profiles").getJSONObject(0)

    /** Starts the service the app asked for, as the system does (Robolectric also lists the bind). */
    private fun startRequestedService() {
        // Clearing the queue means the next call sees only the next request. The first call builds
        // and creates the service with startId 1, and later calls reuse it with startId 2.
        val intent = shadowOf(context).nextStartedService
        shadowOf(context).clearStartedServices()
        service = service?.apply { withIntent(intent).startCommand(0, 2) }
            ?: Robolectric.buildService(RvpnTunnelService::class.java, intent).create().startCommand(0, 1)
    }

    /** Taps Connect on Home, answers the VPN consent and starts the service. */
    private fun AppHost.connect() {
        tap("Tap to Connect")
        // Answers the consent activity with RESULT_OK, and setPrepareResult(null) makes later
        // prepare calls report consent as already given.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        ShadowVpnService.setPrepareResult(null)
        idle(100)
        assertTrue(hasText("Connecting"))
        startRequestedService()
    }

    private fun notification(): Notification? =
        shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1001)

    private fun Notification?.text() = this?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * Unlike waitUntil, this never idles the main looper, so it suits conditions fed by background
     * threads; it fails after 5 s.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun connectsFromHomePinsTheServerAndDisconnects() {
        profile()
        val app = AppHost()
        app.connect()
        app.waitUntil { app.hasText("Protected") && notification().text() == "Connected" }
        // The tunnel address comes from the core, must lie in 10.8.0.x, and must appear on Home.
        assertTrue(RustVPNCore.getIp().startsWith("10.8.0.") && app.hasText(RustVPNCore.getIp()))
        // Trust on first use: the server's identity is pinned after the handshake
        assertEquals("26B7C2976C2C7C5C", storedProfile().getString("serverFingerprint"))
        assertTrue(storedProfile().getBoolean("signedX25519Seen"))

        // Ten packets through the TUN and back, the core loops them back
        val peer = ShadowVpnServiceBuilder.peer!!.apply { configureBlocking(false) }
        // Each packet is 20 bytes and each read must fill its buffer. Ten round trips therefore
        // make 200 bytes each way, the figure Home then shows.
        repeat(10) {
            peer.write(ByteBuffer.wrap(ByteArray(20).also { it[0] = 0x45 }))
            val back = ByteBuffer.allocate(20)
            waitFor { peer.read(back); !back.hasRemaining() }
        }
        app.waitUntil { app.hasText("200 B / 200 B") }
        // 250 packets queued in the core reach the TUN back to back, not one per millisecond
        val start = System.nanoTime()
        // Every write must return 0. The peer must then receive all 250 × 20 = 5000 bytes within
        // 250 ms, which is under 1 ms per packet.
        repeat(250) { assertEquals(0, RustVPNCore.rvpnTunWritePacket(ByteArray(20).also { it[0] = 0x45 })) }
        val burst = ByteBuffer.allocate(250 * 20)
        waitFor { peer.read(burst); !burst.hasRemaining() }
        assertTrue(System.nanoTime() - start < 250_000_000)

        // Disconnect also goes through a start request, after which the service must have stopped
        // itself and cancelled notification 1001.
        app.tap("Tap to Disconnect")
        startRequestedService()
        app.waitUntil { app.hasText("Not Connected") }
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        assertNull(notification())
    }

    @Test
    fun bypassCountriesAreLeftOutOfTheTunnel() {
        ProfileManager.getInstance(context).updateProfile(profile().copy(builtinBypassCountries = listOf("DE")))
        val app = AppHost()
        app.connect()
        app.waitUntil { app.hasText("Protected") }
        // Bypassed ranges are the routes of type RTN_THROW. They must equal the first 100 entries
        // of the core's DE list, in order, while the log reports that list's full size.
        val excluded = ShadowVpnServiceBuilder.routes.filter { it.type == RouteInfo.RTN_THROW }.map { it.destination.toString() }
        val germany = RustVPNCore.bypassIpsForCountries(listOf("DE"))
        assertTrue(excluded.isNotEmpty())
        assertEquals(germany.take(100), excluded)
        // No excluded range may come from the other countries' lists, so only the chosen country
        // is left out.
        assertTrue(excluded.none { it in RustVPNCore.bypassIpsForCountries(listOf("CN", "IR", "US")) })
        assertTrue(ShadowLog.getLogsForTag("RvpnTunnelService").any { it.msg == "Added ${germany.size} bypass CIDRs for countries: [DE]" })
    }

    @Test
    fun tileTogglesTheTunnel() {
        profile()
        ShadowVpnService.setPrepareResult(null)
        // The tile is created with no activity running, and onStartListening refreshes qsTile from
        // the current tunnel state.
        val tile = Robolectric.buildService(RvpnQuickSettingsTile::class.java).create().get()
        tile.onStartListening()
        assertEquals("R-VPN", tile.qsTile.label)
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)

        tile.onClick()
        startRequestedService()
        waitFor { notification().text() == "Connected" }
        tile.onStartListening()
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)

        tile.onClick()
        startRequestedService()
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        tile.onStartListening()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)
    }

    @Test
    fun aChangedServerIdentityAsksToUpdateThePinThenConnects() {
        // The stored pin differs from the fingerprint the server presents, so connecting stops at
        // the identity check.
        profile(pin = "0123456789ABCDEF")
        val app = AppHost()
        app.connect()
        app.waitUntil { app.hasText("Server identity changed") }
        assertTrue(app.hasText("Received: 26B7C2976C2C7C5C"))
        assertTrue(app.hasText("IDENTITY_MISMATCH expected=0123456789ABCDEF actual=26B7C2976C2C7C5C"))
        // The placeholder tunnel keeps blocking traffic, and says so
        val blocking = notification()!!
        assertEquals("No internet: VPN is blocking traffic", blocking.extras.getString(Notification.EXTRA_TITLE))
        // The blocking notification offers exactly these two actions in this order; actions[1],
        // Connect, is replayed below as startId 3.
        assertEquals(listOf("Disconnect (unprotected)", "Connect"), blocking.actions.map { it.title.toString() })
        val tile = Robolectric.buildService(RvpnQuickSettingsTile::class.java).create().get()
        tile.onStartListening()
        assertEquals("No internet", tile.qsTile.label)

        app.tap("Update pin")
        assertFalse(app.hasText("Server identity changed"))
        assertEquals("26B7C2976C2C7C5C", storedProfile().getString("serverFingerprint"))

        // The notification's Connect retries with the stored profile
        service!!.withIntent(shadowOf(blocking.actions[1].actionIntent).savedIntent).startCommand(0, 3)
        app.waitUntil { app.hasText("Protected") }
    }

    @Test
    fun alwaysOnStartConnectsTheSelectedProfile() {
        profile()
        // An intent carrying only the SERVICE_INTERFACE action starts the service the way the
        // system does for always-on VPN, with no activity and no tap.
        service = Robolectric.buildService(RvpnTunnelService::class.java, Intent(VpnService.SERVICE_INTERFACE))
            .create().startCommand(0, 1)
        waitFor { notification().text() == "Connected" }
        val app = AppHost()
        app.waitUntil { app.hasText("Protected") && app.hasText(RustVPNCore.getIp()) }
    }

    @Test
    fun profileWithoutKeysShowsTheConfigurationError() {
        ProfileManager.getInstance(context).addProfile(
            VpnProfile(name = "Office", serverAddress = "wss://vpn.example.com/api/v1/ws", identityKeyPath = "", prekeyBundlePath = ""),
        )
        val app = AppHost()
        app.tap("Tap to Connect")
        // Both empty key paths are named on Home, and no service start is requested.
        assertTrue(app.hasText("Configuration incomplete: missing Identity Key, Prekey Bundle"))
        assertNull(shadowOf(context).nextStartedService)
    }
}
