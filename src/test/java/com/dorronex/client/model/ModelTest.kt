/*
 * Checks, under Robolectric, that a filled-in VpnProfile survives a JSON round trip both alone and
 * inside a ProfileCollection, and that it maps onto the TunnelConfiguration whose JSON carries
 * trust, MTU, exit servers and routing. It also checks that UpdateChecker.parse sorts a manifest
 * into UpToDate or UpdateAvailable and that SettingsStore writes to and clears its shared
 * preferences. The exit and profile fixtures are shared by the first two tests.
 */
package com.dorronex.client.model

import android.content.Context
import com.dorronex.client.AppHost
import com.dorronex.client.core.TunnelConfiguration
import com.dorronex.client.service.AppearanceMode
import com.dorronex.client.service.SettingsStore
import com.dorronex.client.service.UpdateCheckResult
import com.dorronex.client.service.UpdateChecker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Profile and tunnel JSON, the update manifest and the app settings. */
@RunWith(RobolectricTestRunner::class)
class ModelTest {
    /**
     * The fixed id e1 is what the tunnel comparison below writes onto both sides, so exit ids
     * never decide that equality.
     */
    private val exit = ExitServer(id = "e1", name = "Tokyo", serverAddress = "wss://tokyo.example.com/api/v1/ws",
        prekeyBundlePath = "/data/exit_e1.json", serverFingerprint = "ABCD", signedX25519Seen = true)
    /**
     * Every field set here holds a distinct value, such as trustOnFirstUse false, MTU 1280 and a
     * routing rule keyed by the exit name Tokyo, so a field dropped by serialisation makes a
     * round-trip equality fail.
     */
    private val profile = VpnProfile(
        name = "Home", color = ProfileColor.TEAL, serverAddress = "wss://vpn.example.com/api/v1/ws",
        serverFingerprint = "0123456789ABCDEF", signedX25519Seen = true, trustOnFirstUse = false,
        identityKeyPath = "/data/identity.key", prekeyBundlePath = "/data/prekey_bundle.json",
        dnsServers = listOf("9.9.9.9"), mtu = 1280, bypassDomains = listOf("apple.com"),
        tunnelDomains = listOf("google.com"), extraServers = listOf(exit),
        routingRules = mapOf("Tokyo" to ServerRoutingRule(listOf("jp"), listOf("1.2.3.0/24"))),
    )

    @Test
    fun profileJsonRoundTrips() {
        assertEquals(profile, VpnProfile.fromJson(profile.toJson()))
        assertEquals(profile, ProfileCollection.fromJson(ProfileCollection(listOf(profile), profile.id).toJson())!!.profiles.single())
        // JSON that has no serverAddress must give null rather than a half-filled profile.
        assertNull(VpnProfile.fromJson("""{"id":"x","name":"No server"}"""))
    }

    @Test
    fun profileBecomesTheTunnelConfigurationTheServiceReads() {
        val config = profile.toTunnelConfiguration()
        assertEquals(profile.serverAddress, config.serverAddress)
        assertFalse(config.trustOnFirstUse)
        assertTrue(config.signedX25519Seen)
        assertEquals(1280, config.mtu)
        assertEquals(listOf("Tokyo"), config.extraServers.map { it.name })

        val json = JSONObject(config.toJson())
        assertEquals(false, json.getBoolean("trustOnFirstUse"))
        // Routing nests as routing, then server name, then an ips array; the lambda copies that
        // JSONArray into a Kotlin list so it can be compared.
        assertEquals(listOf("1.2.3.0/24"), json.getJSONObject("routing").getJSONObject("Tokyo").getJSONArray("ips").let { a -> (0 until a.length()).map { a.getString(it) } })
        assertEquals(config.copy(extraServers = config.extraServers.map { it.copy(id = "e1") }),
            TunnelConfiguration.fromJson(config.toJson())!!.let { it.copy(extraServers = it.extraServers.map { s -> s.copy(id = "e1") }) })
    }

    @Test
    fun updateManifestIsComparedWithThisBuild() {
        // The two manifests differ only in versionCode, 13 and 14, and this build must report the
        // first as UpToDate and the second as UpdateAvailable.
        assertEquals(UpdateCheckResult.UpToDate, UpdateChecker.parse("""{"versionCode":13,"versionName":"1.2.9","url":"https://x/a.apk"}"""))
        val available = UpdateChecker.parse("""{"versionCode":14,"versionName":"1.3.0","url":"https://x/b.apk","notes":" "}""")
        assertEquals("1.3.0", (available as UpdateCheckResult.UpdateAvailable).info.versionName)
        // A notes value made only of whitespace comes back as null.
        assertNull(available.info.notes)
        // A manifest with no url must throw JSONException; if parse returns, the AssertionError is
        // not caught, because the catch takes only JSONException.
        try {
            UpdateChecker.parse("""{"versionCode":14}""")
            throw AssertionError("a manifest without url was accepted")
        } catch (expected: org.json.JSONException) {
        }
    }

    @Test
    fun settingsAreStoredAndReset() {
        // Starts a fresh process state, so getInstance builds a store at its SYSTEM default.
        AppHost.resetProcess()
        val context = RuntimeEnvironment.getApplication()
        val settings = SettingsStore.getInstance(context)
        assertEquals(AppearanceMode.SYSTEM, settings.appearance.value)
        settings.setAppearance(AppearanceMode.DARK)
        settings.dynamicColor = true
        // The store keeps appearance as the enum name and dynamic colour as dynamic_color in
        // rvpn_app_settings.
        val prefs = context.getSharedPreferences("rvpn_app_settings", Context.MODE_PRIVATE)
        assertEquals("DARK", prefs.getString("appearance", null))
        assertTrue(prefs.getBoolean("dynamic_color", false))

        // reset removes the appearance key instead of writing SYSTEM, and sets dynamicColor back
        // to false.
        settings.reset()
        assertEquals(AppearanceMode.SYSTEM, settings.appearance.value)
        assertFalse(settings.dynamicColor)
        assertFalse(prefs.contains("appearance"))
    }
}
