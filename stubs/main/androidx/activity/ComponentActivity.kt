/*
 * Stand-in for androidx.activity.ComponentActivity (androidx.activity:activity), which Maven Central
 * does not serve: an Activity that is a LifecycleOwner (the served androidx.lifecycle classes, so
 * lifecycleScope works) and hands activity results back to the launchers of
 * rememberLauncherForActivityResult (androidx.activity.compose).
 */
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class ComponentActivity : Activity(), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val resultCallbacks = HashMap<Int, (Int, Intent?) -> Unit>()
    private var nextRequestCode = 0x100

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /** Registers [callback] for the result of a launch; returns its request code. */
    fun registerForResult(callback: (resultCode: Int, data: Intent?) -> Unit): Int {
        val requestCode = nextRequestCode++
        resultCallbacks[requestCode] = callback
        return requestCode
    }

    fun unregisterForResult(requestCode: Int) {
        resultCallbacks.remove(requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = resultCallbacks[requestCode]
        if (callback != null) callback(resultCode, data) else super.onActivityResult(requestCode, resultCode, data)
    }
}
