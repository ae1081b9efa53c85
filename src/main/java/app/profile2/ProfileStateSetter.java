/*
 * Callback with no arguments that writes its profile into the selectedProfile holder.
 */
package app.profile2;

import J.b0_2;
import app.profile.SessionInfo;

public final class ProfileStateSetter extends L1.k_2 implements K1.a_2 {
    public final int index;
    public final SessionInfo profile;
    public final b0_2 selectedProfile;

    public ProfileStateSetter(SessionInfo profile, b0_2 selectedProfile, int index) {
        super(0);
        this.index = index;
        this.profile = profile;
        this.selectedProfile = selectedProfile;
    }

    @Override
    public final Object e() {
        // Both branches are identical. ProfileItemRow passes its pendingName holder here as
        // selectedProfile, with index 0 or 1 by group.
        switch (this.index) {
            case 0:
                this.selectedProfile.setValue(this.profile);
                return x1.l_2.a;
            default:
                this.selectedProfile.setValue(this.profile);
                return x1.l_2.a;
        }
    }
}
