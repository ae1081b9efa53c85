/*
 * Stand-in for rememberLauncherForActivityResult of androidx.activity:activity-compose, which Maven
 * Central does not serve. A launch goes out through Activity.startActivityForResult and the answer
 * comes back through ComponentActivity.onActivityResult (stubs/androidx/activity) to the callback.
 */
package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    internal var contract: ActivityResultContract<I, O>,
) : ActivityResultLauncher<I>() {
    internal var onResult: (O) -> Unit = {}
    private var requestCode = -1

    internal fun register() {
        requestCode = activity.registerForResult { resultCode, data -> onResult(contract.parseResult(resultCode, data)) }
    }

    internal fun unregister() = activity.unregisterForResult(requestCode)

    @Suppress("DEPRECATION")
    override fun launch(input: I) {
        check(requestCode >= 0) { "Launcher has not been registered" }
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode)
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val activity = LocalContext.current.findComponentActivity()
    val currentOnResult = rememberUpdatedState(onResult)
    // One launcher (one request code) for the composable's life, as androidx keeps one key: a
    // result still reaches it after a recomposition with a new contract instance.
    val launcher = remember(activity) { ManagedActivityResultLauncher(activity, contract) }
    launcher.contract = contract
    launcher.onResult = { currentOnResult.value(it) }
    DisposableEffect(launcher) {
        launcher.register()
        onDispose { launcher.unregister() }
    }
    return launcher
}

private tailrec fun Context.findComponentActivity(): ComponentActivity = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findComponentActivity()
    else -> error("rememberLauncherForActivityResult needs a ComponentActivity")
}
