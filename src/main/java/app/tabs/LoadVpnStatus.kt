package app.tabs

import app.core.ProfileToolkit
import app.core.UpdateAvailable
import app.core.UpdateInfo
import com.dorronex.client.MainActivity
import ui.state.MutableValue

/**
 * Asks the core for a pending update and, when the result is
 * [UpdateAvailable], posts its [UpdateInfo] through [statusState].
 * Any other result leaves [statusState] untouched.
 *
 * @param activity the host activity, whose application context is used for the call.
 * @param statusState the state that receives the update info.
 */
suspend fun loadVpnStatus(
    activity: MainActivity,
    statusState: MutableValue<UpdateInfo?>,
) {
    // This runs on the caller's dispatcher with no context switch.
    val result = ProfileToolkit.checkForUpdate(activity.applicationContext)
    // A result with no update keeps the previous value instead of clearing it.
    if (result is UpdateAvailable) statusState.value = result.value
}
