/*
 * After ProfileUi.throwIfFailure accepts the incoming result, this step passes the stored name to
 * repository.j. b copies it with the same repository and name and a new continuation, and h builds
 * that copy and runs k immediately.
 */
package app.profile2;

import ui.gesture.t0_2;
import app.kotlin.ProfileUi;

public final class ProfileNameSaveTask extends D1.j_2 implements K1.e_2 {
    public final t0_2 repository;
    public final String name;

    public ProfileNameSaveTask(t0_2 repository, String name, B1.d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.name = name;
    }

    @Override
    public final B1.d_2 b(B1.d_2 continuation, Object value) {
        return new ProfileNameSaveTask(this.repository, this.name, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        return ((ProfileNameSaveTask) b((B1.d_2) continuation, (U1.w_2) scope)).k(x1.l_2.a);
    }

    @Override
    public final Object k(Object result) {
        ProfileUi.throwIfFailure(result);
        // This runs only if throwIfFailure returned, so a failed result never reaches the
        // repository.
        this.repository.j(this.name);
        return x1.l_2.a;
    }
}
