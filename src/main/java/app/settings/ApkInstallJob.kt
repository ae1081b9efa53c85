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
    downloader: UpdateInfo,
    onDone: () -> Unit,
    progressState: b0_2,
    path2: e0_2,
    error2: b0_2,
) {
    // The progress flag is cleared on every exit path.
    progressState.value = true
    val b = try {
        val listener2 = ProgressListener(7, path2)
        withContext(Dispatchers.IO) {
            ApkDownloadTask(downloader, context, listener2)
        }
    } catch (e2: Exception) {
        // A failed download returns before onDone, so onDone runs only after a download finishes.
        progressState.value = false
        error2.value = e2.message ?: "unknown error"
        return
    }
    try {
        progressState.value = false
        // onDone runs before the installer launch, even if startActivity then throws.
        onDone()
        val intent = Intent("android.intent.action.VIEW").apply {
            setDataAndType(b, "application/vnd.android.package-archive")
            // Grants read access to the URI, and FLAG_ACTIVITY_NEW_TASK lets a non-activity
            // context start it.
            addFlags(1)
            addFlags(268435456)
        }
        context.startActivity(intent)
    } catch (e3: Exception) {
        progressState.value = false
        error2.value = e3.message ?: "unknown error"
    }
}
