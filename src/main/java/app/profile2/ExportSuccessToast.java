/*
 * Shows a long toast naming the profile held in the export result. b copies the step with a new
 * continuation, and h builds that copy and runs k on it at once.
 */
package app.profile2;

import android.content.Context;
import android.widget.Toast;
import app.kotlin.ProfileUi;

public final class ExportSuccessToast extends D1.j_2 implements K1.e_2 {
    public final Context context;
    public final ProfileKeyData result;

    public ExportSuccessToast(Context context, ProfileKeyData exportResult, B1.d_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.result = exportResult;
    }

    @Override
    public final B1.d_2 b(B1.d_2 continuation, Object value) {
        return new ExportSuccessToast(this.context, this.result, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        // The scope argument is cast but not kept, and k always receives x1.l_2.a here.
        return ((ExportSuccessToast) b((B1.d_2) continuation, (U1.w_2) scope)).k(x1.l_2.a);
    }

    @Override
    public final Object k(Object outcome) {
        // The toast is built only after throwIfFailure returns. If it throws, nothing is shown.
        ProfileUi.throwIfFailure(outcome);
        // The shown name comes from the exported profile.
        Toast.makeText(this.context, "Exported profile: " + this.result.profile.name, Toast.LENGTH_LONG).show();
        return x1.l_2.a;
    }
}
