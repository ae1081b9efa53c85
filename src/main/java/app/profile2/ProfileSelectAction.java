/*
 * Callback with no arguments that stores its profile in selectedProfile and then passes true to
 * ProfileUi.setBooleanState for showDialog.
 */
package app.profile2;

import J.b0_2;
import app.kotlin.ProfileUi;
import app.profile.SessionInfo;

public final class ProfileSelectAction extends L1.k_2 implements K1.a_2 {
    public final int index;
    public final SessionInfo profile;
    public final b0_2 selectedProfile;
    public final b0_2 showDialog;

    public ProfileSelectAction(SessionInfo profile, b0_2 selectedProfile, b0_2 showDialog, int index) {
        super(0);
        this.index = index;
        this.profile = profile;
        this.selectedProfile = selectedProfile;
        this.showDialog = showDialog;
    }

    @Override
    public final Object e() {
        // Both branches run the same two steps, and ProfileItemRow creates index 0 for the active
        // group and 1 for the rest. The profile is set before showDialog changes, so it is already
        // in place.
        switch (this.index) {
            case 0:
                this.selectedProfile.setValue(this.profile);
                ProfileUi.setBooleanState(this.showDialog, true);
                return x1.l_2.a;
            default:
                this.selectedProfile.setValue(this.profile);
                ProfileUi.setBooleanState(this.showDialog, true);
                return x1.l_2.a;
        }
    }
}
