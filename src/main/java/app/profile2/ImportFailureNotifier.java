/*
 * Shows a long toast that reports a failed import, using the message of the captured exception. b
 * copies the step with the same context and exception and a new continuation. h builds that copy
 * and runs k on it immediately.
 */
package app.profile2;

import android.content.Context;
import android.widget.Toast;
import app.kotlin.ProfileUi;

public final class ImportFailureNotifier extends D1.j_2 implements K1.e_2 {
    public final Context context;
    public final Exception exception;

    public ImportFailureNotifier(Context context, Exception exception, B1.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.exception = exception;
    }

    @Override
    public final B1.d_2 b(B1.d_2 continuation, Object value) {
        return new ImportFailureNotifier(this.context, this.exception, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        // The scope argument is cast and discarded, so k runs with x1.l_2.a as its input.
        return ((ImportFailureNotifier) b((B1.d_2) continuation, (U1.w_2) scope)).k(x1.l_2.a);
    }

    @Override
    public final Object k(Object result) {
        // throwIfFailure runs on the incoming result before anything else, so the toast appears
        // only if that call returns.
        ProfileUi.throwIfFailure(result);
        // An exception without a message shows as "Import failed: null".
        Toast.makeText(this.context, "Import failed: " + this.exception.getMessage(), Toast.LENGTH_LONG).show();
        return x1.l_2.a;
    }
}
