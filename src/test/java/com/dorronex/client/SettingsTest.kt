/*
 * Drives the Settings tab through AppHost and reads back the shared preferences the app writes.
 * Tests that involve the update check start a local HTTP server whose answer can change mid-test,
 * and point the manifest URL property at it; tearDown stops the server and restores the property.
 * openSettings first stamps the last automatic check as now, so only the manual check talks to the
 * server.
 */
package com.dorronex.client

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.AppearanceMode
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.SettingsStore
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Settings tab, and the update check at start, against an update manifest served on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val defaultUrl = System.getProperty(URL_PROPERTY)
    private var server: HttpServer? = null
    private val requests = AtomicInteger()

    /** What the manifest server answers: status and versionCode. */
    @Volatile private var answer = 200 to 14

    @Before
    fun setUp() = AppHost.resetProcess()

    @After
    fun tearDown() {
        server?.stop(0)
        System.setProperty(URL_PROPERTY, defaultUrl)
    }

    private fun serveManifest() {
        // Port 0 lets the system pick a free port, which is read back from address after start so
        // the URL property points at it.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/latest.json") { exchange ->
                requests.incrementAndGet()
                val (status, code) = answer
                val body = """{"versionCode":$code,"versionName":"1.3.0","url":"https://downloads.test/rvpn-1.3.0.apk"}""".toByteArray()
                exchange.sendResponseHeaders(status, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
            System.setProperty(URL_PROPERTY, "http://127.0.0.1:${address.port}/latest.json")
        }
    }

    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** Starts the app with the automatic check already done today, and opens the Settings tab. */
    private fun openSettings(): AppHost {
        // commit writes synchronously, so the stamp is stored before AppHost starts the activity.
        // Its start-up check then finds the check not due.
        prefs("rvpn_update_check").edit().putLong("last_auto_check_ms", System.currentTimeMillis()).commit()
        return AppHost().apply { tap("Settings") }
    }

    /**
     * Takes the first toggleable node on screen, which these tests treat as the dynamic-colour
     * switch.
     */
    private fun AppHost.switchState() =
        nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsProperties.ToggleableState]

    @Test
    fun darkThemeIsStoredAndApplied() {
        val app = openSettings()
        assertTrue(app.hasText("Follow System"))
        app.tap("Theme")
        app.tap("Dark")
        // The choice is stored under appearance as the enum constant's name.
        assertEquals("DARK", prefs("rvpn_app_settings").getString("appearance", null))
        assertTrue(app.hasText("Dark"))
        // The screen's background is the dark palette's paper
        assertEquals(0xFF0B1A33.toInt(), ImageIO.read(app.screenshot("settings-dark")).getRGB(2, 2))
    }

    @Test
    fun dynamicColourSwitchIsStored() {
        val app = openSettings()
        app.tap(app.nodes().first { SemanticsProperties.ToggleableState in it.config })
        assertTrue(prefs("rvpn_app_settings").getBoolean("dynamic_color", false))
        assertEquals(ToggleableState.On, app.switchState())
    }

    @Test
    fun checkForUpdatesShowsEachOutcome() {
        serveManifest()
        val app = openSettings()
        // The installed build shows as 1.2.9 (13). So the served versionCode 14 counts as newer,
        // 13 counts as up to date, and status 500 counts as a failed check.
        assertTrue(app.hasText("1.2.9 (13)"))

        app.tap("Check for Updates")
        app.waitUntil { app.hasText("Update available") }
        assertTrue(app.hasText("Version 1.3.0 (14)"))
        // Download launches an ACTION_VIEW intent for the manifest's url, closes the dialog and
        // leaves the row announcing v1.3.0.
        app.tap("Download")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://downloads.test/rvpn-1.3.0.apk", intent.dataString)
        assertFalse(app.hasText("Update available"))
        assertTrue(app.hasText("v1.3.0 available"))

        answer = 200 to 13
        app.tap("Check for Updates")
        app.waitUntil { app.hasText("You're up to date") }

        answer = 500 to 14
        app.tap("Check for Updates")
        app.waitUntil { app.hasText("Check failed") }
    }

    @Test
    fun startUpCheckRunsOncePerDay() {
        serveManifest()
        // With no stamp stored, the first start runs the automatic check and writes one. A second
        // start within 24 h makes no request and leaves the stamp unchanged.
        val first = AppHost()
        first.waitUntil { first.hasText("Update available") }
        first.tap("Later")
        assertFalse(first.hasText("Update available"))

        val checks = prefs("rvpn_update_check")
        val stamp = checks.getLong("last_auto_check_ms", 0)
        assertTrue(stamp > 0)
        // Started again within 24 h: no check
        assertFalse(AppHost().hasText("Update available"))
        assertEquals(stamp, checks.getLong("last_auto_check_ms", 0))

        // Moving the stamp back 25 h makes the check due again, so the third start requests the
        // manifest. Because the second start was skipped, there are two requests in all.
        checks.edit().putLong("last_auto_check_ms", stamp - 25 * 3_600_000L).commit()
        val third = AppHost()
        third.waitUntil { third.hasText("Update available") }
        assertEquals(2, requests.get())
    }

    @Test
    fun resetRemovesProfilesAndSettings() {
        val profile = ProfileManager.getInstance(context).addProfile(
            VpnProfile(name = "Office", serverAddress = "wss://office.example.com/api/v1/ws", identityKeyPath = "", prekeyBundlePath = ""),
        )
        // The identity directory is made by hand, so the test can show that reset deletes files
        // under filesDir and not just the stored lists.
        val identities = File(context.filesDir, "identities/${profile.id}").apply { mkdirs() }
        File(identities, "identity.key").writeText("key")
        SettingsStore.getInstance(context).apply {
            setAppearance(AppearanceMode.DARK)
            dynamicColor = true
        }
        val app = openSettings()
        assertTrue(app.hasText("Dark"))
        assertEquals(ToggleableState.On, app.switchState())

        // Reset asks first, and only the dialog's Reset button wipes the data.
        app.tap("Reset All Data")
        assertTrue(app.hasText("Reset All Data?"))
        app.tap("Reset")
        assertFalse(app.hasText("Reset All Data?"))

        // After the reset, the profile list, identity files, stored profiles.json and app settings
        // are all empty. The open screen falls back to Follow System with the switch off, without
        // a restart.
        assertTrue(ProfileManager.getInstance(context).profiles.value.isEmpty())
        assertFalse(identities.exists())
        assertFalse(File(context.filesDir, "profiles.json").readText().contains("Office"))
        assertTrue(prefs("rvpn_app_settings").all.isEmpty())
        assertTrue(app.hasText("Follow System") && app.hasText("0"))
        assertEquals(ToggleableState.Off, app.switchState())
    }

    @Test
    fun manageProfilesRowOpensProfiles() {
        val app = openSettings()
        app.tap("Manage Profiles")
        // Tab 1 now shows Profiles instead of the Settings list
        assertFalse(app.hasText("Check for Updates"))
        assertTrue(app.hasText("Profiles"))
        assertTrue(app.hasText("Create Profile"))
    }

    private companion object {
        /**
         * The system property read for the update manifest URL; serveManifest swaps in the local
         * server's address.
         */
        const val URL_PROPERTY = "rvpn.updateManifestUrl"
    }
}
