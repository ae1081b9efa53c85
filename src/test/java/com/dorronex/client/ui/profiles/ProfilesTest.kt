/*
 * Walks the Profiles screen and the editor sheet through AppHost. It covers creating a profile
 * with a generated identity and an imported prekey bundle, switching, renaming and deleting
 * profiles, adding an exit server taken from another profile, and how the editor checks the name,
 * server address and MTU. Fields are found by the text or placeholder they show, so after typing,
 * a field is found by its new text. Results are checked on screen and in profiles.json, which is
 * read again after each action.
 */
package com.dorronex.client.ui.profiles

import android.content.Context
import com.dorronex.client.AppHost
import com.dorronex.client.model.ProfileCollection
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileIdentityService
import com.dorronex.client.service.ProfileManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Profiles screen and the profile editor sheet, reached from Home's profile card. */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        AppHost.resetProcess()
        context = RuntimeEnvironment.getApplication()
    }

    private fun stored() = ProfileCollection.fromJson(File(context.filesDir, "profiles.json").readText())!!.profiles

    /** Adds a profile as saved before the app starts, with a prekey bundle in its own folder. */
    private fun seed(name: String): VpnProfile {
        // The prekey file is written in the new id's folder before the profile is added; no
        // identity file is generated.
        val identity = ProfileIdentityService.getInstance(context)
        // A random UUID keeps each seeded profile in its own folder.
        val id = java.util.UUID.randomUUID().toString()
        identity.getPrekeyPath(id).apply { parentFile!!.mkdirs() }.writeText("""{"bundle":"$name"}""")
        return ProfileManager.getInstance(context).addProfile(
            VpnProfile(
                id = id, name = name, serverAddress = "wss://${name.lowercase()}.example.com/api/v1/ws",
                identityKeyPath = identity.getIdentityPath(id).path, prekeyBundlePath = identity.getPrekeyPath(id).path,
            ),
        )
    }

    @Test
    fun createsAProfileWithItsIdentityAndPrekeyBundle() {
        val app = AppHost()
        app.tap("No active profile")
        app.tap("Create Profile")
        // Waits 500 ms after Create Profile before typing into the sheet.
        app.idle(500)
        app.type("Profile name", "Office")
        // The server field is found by its placeholder text.
        app.type("wss://vpn.example.com/api/v1/ws", "wss://office.example.com/api/v1/ws")
        app.scrollTo("Generate Identity")
        app.tap("Generate Identity")
        app.waitUntil { app.hasText("Present") }
        // Generating the identity makes exactly one folder under identities, and its name is the
        // id the saved profile takes.
        val id = File(context.filesDir, "identities").list()!!.single()
        assertTrue(app.hasText(ProfileIdentityService.getInstance(context).getFingerprint(id)!!))
        assertTrue(app.hasText("Regenerate Identity"))
        app.tap("Import Prekey")
        app.pick(File(context.cacheDir, "bundle.json").apply { writeText("""{"identity":"server"}""") })
        app.waitUntil { app.hasText("Loaded") }
        app.tap("Save")

        val saved = stored().single()
        assertEquals(id, saved.id)
        assertEquals("Office", saved.name)
        assertEquals("wss://office.example.com/api/v1/ws", saved.serverAddress)
        assertTrue(File(saved.identityKeyPath).readText().startsWith("R-VPN-IDENTITY-v1"))
        assertEquals("""{"identity":"server"}""", File(saved.prekeyBundlePath).readText())
        assertTrue(app.hasText("Active") && app.hasText("office.example.com"))
    }

    @Test
    fun selectsEditsAndDeletesProfiles() {
        val office = seed("Office")
        val travel = seed("Travel")
        val app = AppHost()
        app.tap("Office")
        app.tap("Travel")
        app.tap("Home")
        // After these taps the card shows Travel and its host.
        assertTrue(app.hasText("Travel") && app.hasText("travel.example.com"))

        // Office, the default profile, is now under "Other Profiles": the second Edit.
        app.tap("Travel")
        app.tap(app.nodes().filter { "Edit" in with(app) { it.texts() } }[1])
        app.idle(500)
        assertTrue(app.hasText("Edit Profile"))
        // The name field is found by its current text, Office.
        app.type("Office", "Office HQ")
        app.tap("Save")
        val edited = stored().single { it.id == office.id }
        assertEquals("Office HQ", edited.name)
        // Renaming keeps isDefault and createdAt.
        assertTrue(edited.isDefault)
        assertEquals(office.createdAt, edited.createdAt)

        // This Edit belongs to Travel, the profile deleted next.
        app.tap("Edit")
        app.idle(500)
        app.scrollTo("Delete Profile")
        app.tap("Delete Profile")
        assertTrue(app.hasText("Are you sure you want to delete this profile? This action cannot be undone."))
        app.tap("Delete")
        assertEquals(listOf(office.id), stored().map { it.id })
        // Deleting Travel also removes its identities folder, and Office becomes active.
        assertFalse(File(travel.prekeyBundlePath).parentFile!!.exists())
        assertFalse(app.hasText("Travel"))
        assertEquals(office.id, ProfileManager.getInstance(context).activeProfile.value?.id)
    }

    @Test
    fun addsAnExitServerWithItsRoutingDomainsAndPrekey() {
        val exit = seed("Exit")
        val app = AppHost()
        app.tap("Exit")
        app.tap("Add Profile")
        app.idle(500)
        app.type("Profile name", "Office")
        app.type("wss://vpn.example.com/api/v1/ws", "wss://office.example.com/api/v1/ws")
        app.scrollTo("Add Exit Server")
        app.tap("Add Exit Server")
        // Choosing Exit copies that profile's server address and prekey bundle, and the screen
        // then shows Loaded.
        app.tap("Exit")
        app.waitUntil { app.hasText("Loaded") }
        // The domain field, found by its placeholder, gets commas and a newline, which are stored
        // as two domains under the rule keyed Exit.
        app.type("google.com, cloudflare.com", "example.org,\nexample.net")
        app.tap("Save")

        val office = stored().single { it.name == "Office" }
        val server = office.extraServers.single()
        assertEquals(exit.serverAddress, server.serverAddress)
        assertEquals(File(exit.prekeyBundlePath).readText(), File(server.prekeyBundlePath).readText())
        // The copied bundle sits in the new profile's own folder.
        assertTrue(server.prekeyBundlePath.startsWith(File(office.prekeyBundlePath).parent!!))
        assertEquals(listOf("example.org", "example.net"), office.routingRules.getValue("Exit").domains)
    }

    @Test
    fun refusesAnEmptyNameOrServerAddressAndTakesDigitsOnlyForMtu() {
        val app = AppHost()
        app.tap("No active profile")
        app.tap("Create Profile")
        app.idle(500)
        app.type("Profile name", "Office")
        // Save is refused with no server address, and again with a name of only spaces: the sheet
        // stays on New Profile and nothing is stored.
        app.tap("Save")
        app.type("wss://vpn.example.com/api/v1/ws", "wss://office.example.com/api/v1/ws")
        app.type("Office", "  ")
        app.tap("Save")
        assertTrue(app.hasText("New Profile"))
        assertTrue(ProfileManager.getInstance(context).profiles.value.isEmpty())

        // The MTU field starts at 1420, and typing 13x0 drops the letter to leave 130.
        app.type("1420", "13x0")
        assertTrue(app.hasText("130"))
        // The name field, which now holds two spaces, is found by that text and set back to
        // Office.
        app.type("  ", "Office")
        app.tap("Save")
        assertEquals(130, stored().single().mtu)
    }
}
