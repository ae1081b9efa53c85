/*
 * Drives the app through AppHost (tapping, typing and answering file pickers) to check how profile
 * files come in and go out. It covers a plain .rvpn file opened by an ACTION_VIEW intent, an
 * export that carries the identity key under a passphrase, a failed and then a successful
 * re-import of that file, and a file that is not a bundle. After each flow the tests read
 * profiles.json and the files under identities/<profile id>. Toast text from ShadowToast marks
 * when background work has finished.
 */
package com.dorronex.client.ui.profiles

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.ProfileToolkit
import com.dorronex.client.AppHost
import com.dorronex.client.model.ExitServer
import com.dorronex.client.model.ProfileCollection
import com.dorronex.client.model.ProfileColor
import com.dorronex.client.model.VpnProfile
import com.dorronex.client.service.ProfileIdentityService
import com.dorronex.client.service.ProfileManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Profile files: opening a .rvpn file, Import on the Profiles screen, Export, encrypted bundles. */
@RunWith(RobolectricTestRunner::class)
class ProfileFilesTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        AppHost.resetProcess()
        context = RuntimeEnvironment.getApplication()
    }

    /**
     * Parses the stored collection; the !! fails the test if the file holds no valid collection.
     */
    private fun stored() = ProfileCollection.fromJson(File(context.filesDir, "profiles.json").readText())!!.profiles

    /**
     * Text of the latest toast, or null if none has been shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun opensAPlainProfileFileFromAnotherApp() {
        val files = context.cacheDir
        val source = VpnProfile(
            name = "Office", serverAddress = "wss://office.example.com/api/v1/ws", identityKeyPath = "",
            prekeyBundlePath = File(files, "prekey.json").apply { writeText("""{"entry":1}""") }.path,
            extraServers = listOf(ExitServer(name = "SG", serverAddress = "wss://sg.example.com/api/v1/ws",
                prekeyBundlePath = File(files, "sg.json").apply { writeText("""{"exit":2}""") }.path)),
        )
        // The file is built by ProfileToolkit.exportProfile from a profile whose entry and exit
        // bundle files are written first, so their contents can be traced through the import.
        val file = File(files, "Office.rvpn").apply { writeText(ProfileToolkit.exportProfile(source, false, null)!!) }

        // Starting the app with a view intent on the file imports it, and the success toast is
        // awaited before the UI is checked.
        val app = AppHost(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))
        app.waitUntil { toast() == "Imported profile: Office" }
        app.tap("Office")
        assertTrue(app.hasText("Active") && app.hasText("office.example.com"))

        val imported = stored().single()
        val dir = File(context.filesDir, "identities/${imported.id}")
        // Import copies the entry bundle into the new profile's identities folder as
        // prekey_bundle.json and puts the exit bundle in the same folder, both unchanged.
        assertEquals(File(dir, "prekey_bundle.json").path, imported.prekeyBundlePath)
        assertEquals("""{"entry":1}""", File(imported.prekeyBundlePath).readText())
        assertEquals(dir.path, File(imported.extraServers.single().prekeyBundlePath).parent)
        assertEquals("""{"exit":2}""", File(imported.extraServers.single().prekeyBundlePath).readText())
    }

    @Test
    fun exportsWithTheIdentityUnderAPassphraseAndImportsItBack() {
        val identity = ProfileIdentityService.getInstance(context)
        val id = "office"
        // runBlocking is needed because generateIdentity suspends.
        val key = runBlocking { identity.generateIdentity(id) }
        identity.getPrekeyPath(id).writeText("""{"entry":1}""")
        val office = ProfileManager.getInstance(context).addProfile(
            VpnProfile(
                id = id, name = "Office", color = ProfileColor.TEAL, serverAddress = "wss://office.example.com/api/v1/ws",
                identityKeyPath = identity.getIdentityPath(id).path, prekeyBundlePath = identity.getPrekeyPath(id).path,
                dnsServers = listOf("9.9.9.9"), mtu = 1280, tunnelDomains = listOf("example.org"),
            ),
        )
        val app = AppHost()
        app.tap("Office")
        app.tap("Export")
        assertTrue(app.hasText("Export \u201cOffice\u201d"))
        app.tap("Include my identity key")
        app.type("Passphrase", "correct horse")
        app.type("Confirm passphrase", "correct horse")
        app.tap("Export")
        // Export opens a save picker whose suggested title is the profile name plus .rvpn; pick
        // answers it with a cache file.
        assertEquals("Office.rvpn", shadowOf(app.activity).peekNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TITLE))
        val file = File(context.cacheDir, "Office.rvpn")
        app.pick(file)
        // The wait allows up to 60 seconds for the export toast.
        app.waitUntil(60_000) { toast() == "Exported profile: Office" }
        // The file must be an encrypted bundle that does not hold the key's seed line in readable
        // form.
        assertTrue(ProfileToolkit.isEncryptedBundle(file.readText()))
        assertFalse(file.readText().contains(key.lines()[2]))

        // The Import control is found by its content description, not by visible text.
        app.tap(app.described("Import"))
        app.pick(file)
        app.waitUntil { app.hasText("Encrypted profile") }
        app.type("Passphrase", "wrong horse")
        app.tap("Import")
        // A wrong passphrase ends in a failure toast, and the stored list stays at the one
        // original profile.
        app.waitUntil(60_000) { toast()?.startsWith("Import failed: Could not decrypt") == true }
        assertEquals(1, stored().size)

        app.tap(app.described("Import"))
        app.pick(file)
        app.waitUntil { app.hasText("Encrypted profile") }
        app.type("Passphrase", "correct horse")
        app.tap("Import")
        app.waitUntil(60_000) { stored().size == 2 }
        val back = stored().single { it.id != id }
        // The re-imported copy gets a new id and the name Office (2), and its key and bundle come
        // back unchanged.
        assertEquals("Office (2)", back.name)
        assertEquals(key, File(back.identityKeyPath).readText())
        assertEquals("""{"entry":1}""", File(back.prekeyBundlePath).readText())
        // Every other field must equal the original; only the id, name, paths, timestamps and
        // isDefault may differ.
        assertEquals(
            office.copy(id = back.id, name = back.name, identityKeyPath = back.identityKeyPath, prekeyBundlePath = back.prekeyBundlePath,
                createdAt = back.createdAt, updatedAt = back.updatedAt, isDefault = false),
            back,
        )
        assertTrue(app.hasText("Office (2)"))
    }

    @Test
    fun aFileThatIsNotABundleIsReported() {
        val app = AppHost()
        // With no profiles, the card reads No active profile.
        app.tap("No active profile")
        app.tap("Import Profile")
        app.pick(File(context.cacheDir, "notes.txt").apply { writeText("shopping list") })
        // Plain text gives a failure toast, no profile is stored, and the empty state's Create
        // Profile button stays.
        app.waitUntil { toast()?.startsWith("Import failed") == true }
        assertTrue(ProfileManager.getInstance(context).profiles.value.isEmpty())
        assertTrue(app.hasText("Create Profile"))
    }
}
