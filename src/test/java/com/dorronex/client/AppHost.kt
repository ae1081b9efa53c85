package com.dorronex.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dorronex.client.core.RustVPNCore
import com.dorronex.client.service.ProfileIdentityService
import com.dorronex.client.service.ProfileManager
import com.dorronex.client.service.SettingsStore
import com.dorronex.client.service.VpnManager
import java.io.File
import java.time.Duration
import org.jetbrains.skia.EncodedImageFormat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs MainActivity under Robolectric as the host does on a device: builds the activity, lets the
 * main looper run, and taps what a user taps on its ComposeView.
 */
class AppHost(intent: Intent? = null) {
    val controller: ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    val activity: MainActivity get() = controller.get()
    val view: ComposeView
        get() = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView

    init {
        started += controller
        idle()
    }

    /** Lets the main looper run what is due, and [millis] of its clock in frame steps. */
    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        var left = millis
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(16))
            left -= 16
        }
        looper.idle()
    }

    /** Idles the main looper until [condition] holds, giving background threads real time. */
    fun waitUntil(timeoutMillis: Long = 5_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idle(16)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out; on screen: ${texts()}" }
            Thread.sleep(10)
        }
    }

    /** Every semantics node, topmost layer (dialogs, sheets) first. */
    fun nodes(): List<SemanticsNode> = view.scene.semanticsOwners.reversed().flatMap { owner ->
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        walk(owner.rootSemanticsNode)
        out
    }

    fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The texts on screen, in layout order. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    fun hasText(text: String) = texts().any { it == text }

    fun node(text: String): SemanticsNode =
        nodes().firstOrNull { n -> n.texts().any { it == text } }
            ?: error("No \"$text\" on screen: ${texts()}")

    /** The node of the icon or image described as [description] (icons show no text). */
    fun described(description: String): SemanticsNode =
        nodes().firstOrNull { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            ?: error("Nothing described as \"$description\" on screen: ${texts()}")

    /** A press and release at the centre of the node that shows [text]. */
    fun tap(text: String) = tap(node(text))

    fun tap(node: SemanticsNode) {
        val centre = node.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, centre.x, centre.y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle(400)
    }

    /** Types [value] into the text field labelled or filled with [label]. */
    fun type(label: String, value: String) {
        val field = nodes().first { n -> SemanticsActions.SetText in n.config && label in n.texts() }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        idle(100)
    }

    /** Scrolls the list or form that holds [text] until it shows (tests tap only what is on screen). */
    fun scrollTo(text: String) {
        val target = node(text)
        val list = generateSequence(target.parent) { it.parent }.first { SemanticsActions.ScrollBy in it.config }
        val box = list.boundsInWindow
        list.config[SemanticsActions.ScrollBy].action!!(0f, target.positionInWindow.y - (box.top + box.height / 3))
        idle(1000)
    }

    /** Answers the document picker or creator the app launched last with [file]. */
    fun pick(file: File) {
        val shadow = shadowOf(activity)
        val launched = shadow.nextStartedActivityForResult ?: error("No picker launched")
        shadow.receiveResult(launched.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle(100)
    }

    /** Renders the screen to target/screens/[name].png. */
    fun screenshot(name: String): File {
        val image = view.scene.render(SystemClock.uptimeMillis() * 1_000_000L)
        return File("target/screens/$name.png").apply {
            parentFile.mkdirs()
            writeBytes(image.use { it.encodeToData(EncodedImageFormat.PNG)!!.bytes })
        }
    }

    companion object {
        /** Forgets the app's process-wide singletons and the native tunnel, as a new process would. */
        private val started = ArrayList<ActivityController<MainActivity>>()

        fun resetProcess() {
            // The previous test's activities are destroyed, which frees their scenes
            started.forEach { runCatching { it.pause().stop().destroy() } }
            started.clear()
            RustVPNCore.rvpnTunDestroy()
            for (type in listOf(VpnManager::class, ProfileManager::class, SettingsStore::class, ProfileIdentityService::class)) {
                type.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
