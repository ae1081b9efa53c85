/*
 * After throwIfFailure accepts the incoming result, this step stores the imported profile through
 * ProfileManager.addProfile and then shows a long toast with its name. b copies the step with a
 * new continuation, and h builds that copy and runs k on it.
 */
package app.profile2;

import android.content.Context;
import android.widget.Toast;
import app.core.ProfileManager;
import app.profile.SessionInfo;
import app.kotlin.ProfileUi;

public final class ImportSuccessToast extends D1.j_2 implements K1.e_2 {
    public final ProfileManager store;
    public final SessionInfo profile;
    public final Context context;

    public ImportSuccessToast(ProfileManager store, SessionInfo profile, Context context, B1.d_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.profile = profile;
        this.context = context;
    }

    @Override
    public final B1.d_2 b(B1.d_2 continuation, Object value) {
        return new ImportSuccessToast(this.store, this.profile, this.context, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        // The scope is cast but unused by the copy, and k runs with x1.l_2.a.
        return ((ImportSuccessToast) b((B1.d_2) continuation, (U1.w_2) scope)).k(x1.l_2.a);
    }

    @Override
    public final Object k(Object result) {
        ProfileUi.throwIfFailure(result);
        // The add happens before the toast, so a failure while showing the toast does not undo the
        // stored profile.
        ProfileManager.addProfile(this.store, this.profile);
        // A null name prints as "null".
        Toast.makeText(this.context, "Imported profile: " + this.profile.name, Toast.LENGTH_LONG).show();
        return x1.l_2.a;
    }
}
