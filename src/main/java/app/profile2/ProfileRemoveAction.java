/*
 * Callback with no arguments that calls store.selectProfile with the id of the held profile.
 */
package app.profile2;

import app.core.ProfileManager;
import app.profile.SessionInfo;

public final class ProfileRemoveAction extends L1.k_2 implements K1.a_2 {
    public final int index;
    public final ProfileManager store;
    public final SessionInfo profile;

    public ProfileRemoveAction(ProfileManager store, SessionInfo profile, int index) {
        super(0);
        this.index = index;
        this.store = store;
        this.profile = profile;
    }

    @Override
    public final Object e() {
        // Both branches do the same thing. ProfileItemRow passes 0 or 1 by group, and any other
        // index takes the default branch. The id is read when the callback runs, not when it is
        // built.
        switch (this.index) {
            case 0: {
                String profileId = this.profile.id;
                this.store.selectProfile(profileId);
                return x1.l_2.a;
            }
            default: {
                String profileId2 = this.profile.id;
                this.store.selectProfile(profileId2);
                return x1.l_2.a;
            }
        }
    }
}
