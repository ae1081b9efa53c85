/*
 * Stand-in for androidx.activity.result.ActivityResult and ActivityResultLauncher
 * (androidx.activity:activity), which Maven Central does not serve.
 */
package androidx.activity.result

import android.content.Intent

/** The result code and data an activity returned. */
class ActivityResult(val resultCode: Int, val data: Intent?)

/** Starts the activity of a contract for [input]. */
abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}
