/*
 * Exercises ProfileManager and ProfileIdentityService against the Robolectric app's files
 * directory and shared preferences. Profiles go to profiles.json together with a defaultProfileID,
 * the selected and default ids also sit in the profile_manager preferences, and identity and
 * prekey files live under identities/<profile id>. Each test starts from AppHost.resetProcess so
 * the singletons load again from disk, and one test resets mid-way to show that a new process
 * reads the same state. The helpers read storage again on every call, so assertions see what was
 * last written.
 */
package com.dorronex.client.service

import android.content.Context
import com.dorronex.client.AppHost
import com.dorronex.client.model.VpnProfile
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Profiles, their identity files and the legacy settings migration, as the app stores them. */
@RunWith(RobolectricTestRunner::class)
class ProfileStoreTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        // This must run before any getInstance, or a test would see the singletons and profiles
        // left by the previous test.
        AppHost.resetProcess()
        context = RuntimeEnvironment.getApplication()
    }

    /**
     * Only the name varies; the server address is fixed and both file paths are empty strings.
     */
    private fun profile(name: String) = VpnProfile(name = name, serverAddress = "wss://vpn.example.com/api/v1/ws", identityKeyPath = "", prekeyBundlePath = "")

    private fun stored() = JSONObject(File(context.filesDir, "profiles.json").readText())

    /**
     * A getter, so each use fetches the profile_manager preferences again.
     */
    private val prefs get() = context.getSharedPreferences("profile_manager", Context.MODE_PRIVATE)

    @Test
    fun firstProfileBecomesSelectedAndDefaultAndIsSaved() {
        val manager = ProfileManager.getInstance(context)
        // The first profile added becomes both active and default, and adding Work changes
        // neither.
        val home = manager.addProfile(profile("Home"))
        manager.addProfile(profile("Work"))

        assertEquals(home, manager.activeProfile.value)
        assertEquals(home.id, prefs.getString("selected_profile_id", null))
        assertEquals(home.id, stored().getString("defaultProfileID"))
        // Profiles are stored in the order they were added: Home, then Work.
        assertEquals(listOf("Home", "Work"), (0 until 2).map { stored().getJSONArray("profiles").getJSONObject(it).getString("name") })
    }

    @Test
    fun namesAreMadeUniqueAndTheListStopsAtTen() {
        val manager = ProfileManager.getInstance(context)
        assertEquals("Home", manager.addProfile(profile("Home")).name)
        // A duplicate name gets a suffix counting up from (2): Home, Home (2), Home (3).
        assertEquals("Home (2)", manager.addProfile(profile("Home")).name)
        assertEquals("Home (3)", manager.addProfile(profile("Home")).name)
        // A 40-character name is cut to 30 characters.
        assertEquals(30, manager.addProfile(profile("A".repeat(40))).name.length)
        // Four profiles exist at this point, and six more bring the list to ten.
        repeat(6) { manager.addProfile(profile("P$it")) }
        assertEquals(10, manager.profiles.value.size)

        // An eleventh add throws nothing but is not kept: both the list and the file stay at ten.
        manager.addProfile(profile("Eleventh"))
        assertEquals(10, manager.profiles.value.size)
        assertEquals(10, stored().getJSONArray("profiles").length())
    }

    @Test
    fun selectUpdateAndDeleteKeepFileAndSelectionInStep() = runBlocking {
        val manager = ProfileManager.getInstance(context)
        val identities = ProfileIdentityService.getInstance(context)
        val home = manager.addProfile(profile("Home"))
        val work = manager.addProfile(profile("Work"))
        // Giving Work an identity folder lets the delete below be checked for removing
        // identities/<id>.
        identities.generateIdentity(work.id)

        manager.selectProfile(work.id)
        assertEquals(work.id, manager.activeProfile.value?.id)
        // Updating the active profile also refreshes activeProfile, and the change is written at
        // index 1, which is Work's place in the file.
        manager.updateProfile(manager.getProfile(work.id)!!.copy(mtu = 1280))
        assertEquals(1280, manager.activeProfile.value?.mtu)
        assertEquals(1280, stored().getJSONArray("profiles").getJSONObject(1).getInt("mtu"))

        // Deleting the active profile removes its identity folder and makes the remaining Home
        // active.
        manager.deleteProfile(work.id)
        assertFalse(File(context.filesDir, "identities/${work.id}").exists())
        assertEquals(home.id, manager.activeProfile.value?.id)
        assertEquals(1, stored().getJSONArray("profiles").length())

        // A new process reads the same state back
        AppHost.resetProcess()
        val reloaded = ProfileManager.getInstance(context)
        assertEquals(listOf(home.id), reloaded.profiles.value.map { it.id })
        assertEquals(home.id, reloaded.activeProfile.value?.id)
    }

    @Test
    fun deletingTheDefaultMovesTheDefaultToTheFirstLeft() {
        val manager = ProfileManager.getInstance(context)
        val home = manager.addProfile(profile("Home"))
        val work = manager.addProfile(profile("Work"))
        manager.deleteProfile(home.id)
        assertEquals(work.id, manager.defaultProfileId.value)
        assertEquals(work.id, prefs.getString("default_profile_id", null))
        assertEquals(work.id, stored().getString("defaultProfileID"))
        assertEquals(work.id, manager.activeProfile.value?.id)
    }

    @Test
    fun legacySettingsBecomeTheDefaultProfile() {
        // Seeds the settings that predate profiles: a key and a bundle under files/identity, plus
        // rvpn_settings entries that hold DNS servers and bypass countries as comma-separated
        // strings.
        val dir = File(context.filesDir, "identity").apply { mkdirs() }
        val key = File(dir, "identity.key").apply { writeText("R-VPN-IDENTITY-v1\nA\nB\n") }
        val bundle = File(dir, "prekey.json").apply { writeText("{}") }
        context.getSharedPreferences("rvpn_settings", Context.MODE_PRIVATE).edit()
            .putString("server_address", "wss://old.example.com/api/v1/ws")
            .putString("identity_key_path", key.path)
            .putString("prekey_bundle_path", bundle.path)
            .putString("dns_servers", "9.9.9.9, 1.0.0.1")
            .putString("builtin_bypass_countries", "CN,RU")
            .putBoolean("split_tunnel_enabled", true)
            .commit()

        val manager = ProfileManager.getInstance(context)
        val migrated = manager.activeProfile.value!!
        assertEquals("Default Profile", migrated.name)
        assertEquals("wss://old.example.com/api/v1/ws", migrated.serverAddress)
        assertEquals(listOf("9.9.9.9", "1.0.0.1"), migrated.dnsServers)
        assertEquals(listOf("CN", "RU"), migrated.builtinBypassCountries)
        assertEquals(migrated.id, manager.defaultProfileId.value)
        assertTrue(prefs.getBoolean("migration_completed_v1_1_0", false))
    }

    @Test
    fun incompleteLegacySettingsCreateNoProfile() {
        // Only a server address is given, with no key or bundle path.
        context.getSharedPreferences("rvpn_settings", Context.MODE_PRIVATE).edit()
            .putString("server_address", "wss://old.example.com/api/v1/ws").commit()
        assertTrue(ProfileManager.getInstance(context).profiles.value.isEmpty())
        // No profile is made, but the completion flag is still set.
        assertTrue(prefs.getBoolean("migration_completed_v1_1_0", false))
    }

    @Test
    fun generatedIdentityIsAnEd25519KeyWithItsFingerprint() = runBlocking {
        val identities = ProfileIdentityService.getInstance(context)
        // The key file has three lines: a format tag, then the 32-byte Ed25519 public key and the
        // 32-byte seed, both in base64.
        val text = identities.generateIdentity("p1")
        val file = File(context.filesDir, "identities/p1/identity.key")
        assertEquals(text, file.readText())
        val lines = text.lines()
        assertEquals("R-VPN-IDENTITY-v1", lines[0])
        val public = java.util.Base64.getDecoder().decode(lines[1])
        val seed = java.util.Base64.getDecoder().decode(lines[2])
        assertEquals(32, public.size)
        assertEquals(32, seed.size)
        // Deriving the public key from the seed with BouncyCastle must give back the stored public
        // key, which shows the two lines belong together.
        val derived = org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters(seed, 0).generatePublicKey().encoded
        assertTrue(derived.contentEquals(public))
        val fingerprint = identities.getFingerprint("p1")!!
        // The fingerprint is 16 uppercase hexadecimal characters.
        assertTrue(fingerprint.matches(Regex("[0-9A-F]{16}")))

        // Without force the key stays; with force it is replaced
        assertEquals(text, identities.generateIdentity("p1"))
        val regenerated = identities.generateIdentity("p1", force = true)
        assertFalse(regenerated == text)
        assertFalse(fingerprint == identities.getFingerprint("p1"))
    }

    @Test
    fun prekeyBundlesMustBeJsonObjects() = runBlocking {
        val identities = ProfileIdentityService.getInstance(context)
        // The bundle is saved as identities/<profile id>/prekey_bundle.json and that File is
        // returned.
        val saved = identities.importPrekeyBundle("p1", """{"identityKey":"abc","signedPrekey":"def"}""")
        assertEquals(File(context.filesDir, "identities/p1/prekey_bundle.json"), saved)
        assertTrue(identities.hasPrekeyBundle("p1"))

        try {
            // Text that does not parse as JSON throws JSONException and leaves no exit-server
            // bundle behind.
            identities.importExitServerPrekeyBundle("p1", "exit1", "not json")
            fail("invalid bundle accepted")
        } catch (expected: org.json.JSONException) {
        }
        assertFalse(identities.hasExitServerPrekeyBundle("p1", "exit1"))
        // p1 has a prekey bundle but no identity key here, so getFingerprint stays null.
        assertNull(identities.getFingerprint("p1"))
    }
}
