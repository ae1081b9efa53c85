/*
 * Stand-in for Android's androidx.compose.ui.platform.ComposeView, which Maven Central does not serve
 * (Compose for Android comes only from Google's repository). It is an android.view.View that hosts
 * the composition in Compose desktop's off-screen ImageComposeScene:
 * - the recomposer and effects run on the main looper (Dispatchers.Main.immediate), so delays and
 *   state changes follow the looper and its clock, as on a device;
 * - a frame is rendered on the main looper whenever snapshot state changes (and every 16 ms while
 *   an animation keeps the scene invalid), and onDraw draws the last frame;
 * - touches reach the scene through onTouchEvent;
 * - LocalContext and LocalView are provided;
 * - [scene] is public so that a test can read the semantics tree and render a PNG.
 */
package androidx.compose.ui.platform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.Dispatchers
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var content: (@Composable () -> Unit)? = null
    private var currentScene: ImageComposeScene? = null
    private var writeObserver: ObserverHandle? = null
    private var lastFrame: Image? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var framePosted = false
    private var idlePasses = 0
    private val frame = Runnable { doFrame() }

    /** The scene that holds the composition; created when the view is attached to a window. */
    val scene: ImageComposeScene
        get() = currentScene ?: createScene().also { currentScene = it }

    /** Kept for the real API; the scene has no parent composition. */
    fun setParentCompositionContext(parent: CompositionContext?) = Unit

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        currentScene?.setContent { Provide(content) }
        postFrame(0)
    }

    @Composable
    private fun Provide(content: @Composable () -> Unit) {
        CompositionLocalProvider(LocalContext provides context, LocalView provides this) { content() }
    }

    private fun createScene(): ImageComposeScene {
        val metrics = resources.displayMetrics
        val c = content
        return ImageComposeScene(
            metrics.widthPixels,
            metrics.heightPixels,
            Density(metrics.density, resources.configuration.fontScale),
            Dispatchers.Main.immediate,
        ) { if (c != null) Provide(c) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        writeObserver = Snapshot.registerGlobalWriteObserver { postFrame(0) }
        scene
        postFrame(0)
    }

    override fun onDetachedFromWindow() {
        writeObserver?.dispose()
        writeObserver = null
        mainHandler.removeCallbacks(frame)
        framePosted = false
        currentScene?.close()
        currentScene = null
        lastFrame?.close()
        lastFrame = null
        super.onDetachedFromWindow()
    }

    private fun postFrame(delayMillis: Long) {
        if (framePosted) return
        framePosted = true
        idlePasses = 0
        mainHandler.postDelayed(frame, delayMillis)
    }

    private fun doFrame() {
        framePosted = false
        val s = currentScene ?: return
        Snapshot.sendApplyNotifications()
        if (s.hasInvalidations()) {
            idlePasses = 0
            // Skia images hold native memory: the replaced frame is freed at once
            lastFrame?.close()
            lastFrame = s.render(SystemClock.uptimeMillis() * 1_000_000L)
            invalidate()
            // Still invalid after a frame: an animation runs, so the next frame comes at the next vsync.
            if (s.hasInvalidations()) {
                framePosted = true
                mainHandler.postDelayed(frame, FRAME_MILLIS)
                return
            }
        }
        // One more pass picks up work that the frame handed to the main thread.
        if (idlePasses++ < 1) {
            framePosted = true
            mainHandler.post(frame)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = lastFrame ?: return
        val info = ImageInfo(image.width, image.height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
        val bytes = org.jetbrains.skia.Bitmap.makeFromImage(image).use { it.readPixels(info) } ?: return
        val pixels = IntArray(image.width * image.height) { i ->
            val b = bytes[i * 4].toInt() and 0xFF
            val g = bytes[i * 4 + 1].toInt() and 0xFF
            val r = bytes[i * 4 + 2].toInt() and 0xFF
            val a = bytes[i * 4 + 3].toInt() and 0xFF
            (a shl 24) or (r shl 16) or (g shl 8) or b
        }
        canvas.drawBitmap(Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888), 0f, 0f, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val type = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> PointerEventType.Press
            MotionEvent.ACTION_MOVE -> PointerEventType.Move
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> PointerEventType.Release
            else -> return false
        }
        scene.sendPointerEvent(type, Offset(event.x, event.y), type = PointerType.Touch, timeMillis = event.eventTime)
        postFrame(0)
        return true
    }

    private companion object {
        const val FRAME_MILLIS = 16L
    }
}
