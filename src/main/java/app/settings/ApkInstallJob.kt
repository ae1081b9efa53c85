/*
 * Downloads an update package on the IO dispatcher, reporting progress through a listener, then
 * asks the system to install it with a VIEW intent on the returned URI. An exception in either
 * phase stores its message, or a fallback text, in the failure state. onDone runs after the
 * download succeeds and before the installer is started.
 */
package app.settings

import J.b0_2
import J.e0_2
import android.content.Context
import android.content.Intent
import app.core.ApkDownloadTask
import app.core.UpdateInfo
import app.progress.ProgressListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApkInstallJob(
    context: Context,
    info: UpdateInfo,
    onDone: () -> Unit,
    downloadingState: b0_2,
    progress: e0_2,
    failureState: b0_2,
) {
    // The downloading flag is cleared on every exit path.
    downloadingState.value = true
    val apkUri = try {
        val listener = ProgressListener(7, progress)
        withContext(Dispatchers.IO) {
            ApkDownloadTask(info, context, listener)
        }
    } catch (e: Exception) {
        downloadingState.value = false
        failureState.value = e.message ?: "unknown error"
        // No URI exists here, so the install step is skipped.
        return
    }
    try {
        downloadingState.value = false
        onDone()
        val intent = Intent("android.intent.action.VIEW").apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        downloadingState.value = false
        failureState.value = e.message ?: "unknown error"
    }
}
