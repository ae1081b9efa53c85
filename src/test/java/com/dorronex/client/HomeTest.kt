/*
 * Checks the first screen a user sees, once with no stored profile and once with one, each time on
 * a fresh AppHost.
 */
package com.dorronex.client

import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start: the root screen with its tabs and the Home tab. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Destroys the previous test's activities and clears the singletons, so a profile added in one
     * test never shows up in another.
     */
    @Before
    fun setUp() = AppHost.resetProcess()

    @Test
    fun startsOnHomeWithoutAProfile() {
        val app = AppHost()
        assertTrue(app.hasText("Not Connected"))
        assertTrue(app.hasText("No active profile"))
        assertTrue(app.hasText("Your IP · not connected"))
        assertTrue(app.hasText("Home") && app.hasText("Settings"))
    }

    @Test
    fun activeProfileCardShowsTheProfileAndOpensProfiles() {
        // The profile is stored before the activity starts, so Home shows it on first composition.
        // Its card shows the server's host without scheme, port or path.
        ProfileManager.getInstance(RuntimeEnvironment.getApplication()).addProfile(
            VpnProfile(name = "Office", serverAddress = "wss://office.example.com:8443/api/v1/ws", identityKeyPath = "", prekeyBundlePath = ""),
        )
        val app = AppHost()
        assertTrue(app.hasText("Office"))
        assertTrue(app.hasText("office.example.com"))

        app.tap("Office")
        // Home's status text is gone, so the tap replaced Home with the Profiles screen.
        assertFalse(app.hasText("Not Connected"))
        assertTrue(app.hasText("Profiles") && app.hasText("Active"))
    }
}
