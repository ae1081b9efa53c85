/*
 * Builds the item content of a lazy list of profiles. For each position it renders one
 * ProfileDetailRow with three callbacks, then calls r.c_2.a with a modifier built from V.n_2.a and
 * 8. ProfileListLambda creates two of these from the same holders: index 0 for profiles whose id
 * matches the active id and index 1 for the rest. The two branches differ only in the boolean
 * given to ProfileDetailRow and the index given to the callbacks.
 */
package app.profile2;

import J.b0_2;
import app.kotlin.ProfileUi;
import app.core.ProfileManager;
import app.profile.SessionInfo;
import java.util.ArrayList;

public final class ProfileItemRow extends L1.k_2 implements K1.g_2 {
    public final int index;
    public final ArrayList profiles;
    public final ProfileManager store;
    public final b0_2 selectedProfile;
    public final b0_2 showDialog;
    public final b0_2 pendingName;

    public ProfileItemRow(ArrayList profiles, ProfileManager store, b0_2 selectedProfile, b0_2 showDialog, b0_2 pendingName, int index) {
        // Arity 4 matches the four arguments of f: item scope, position, composer and change
        // flags.
        super(4);
        this.index = index;
        this.profiles = profiles;
        this.store = store;
        this.selectedProfile = selectedProfile;
        this.showDialog = showDialog;
        this.pendingName = pendingName;
    }

    @Override
    public final Object f(Object scopeArg, Object positionArg, Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0: {
                s.c_2 itemScope = (s.c_2) scopeArg;
                int position = ((Number) positionArg).intValue();
                J.p_2 composer = (J.p_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                int dirty;
                // When bits 2 and 4 of changed are both clear, dirty gets 4 or 2 from
                // composer.f(itemScope). Otherwise changed is used as it stands.
                if ((changed & 6) == 0) {
                    dirty = (composer.f(itemScope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                // Skip recomposition when neither the scope nor the position changed
                if ((((changed & 0x30) == 0 ? dirty | (composer.d(position) ? 32 : 16) : dirty) & 0x93) == 146 && composer.x()) {
                    composer.L();
                } else {
                    // ArrayList.get throws if position is outside the group list. The list must
                    // therefore hold every position the lazy list asks for.
                    SessionInfo profile = (SessionInfo) this.profiles.get(position);
                    // The callbacks are built with index 0 here. ProfileRemoveAction runs
                    // store.selectProfile with the profile id, ProfileSelectAction sets
                    // selectedProfile and showDialog, and ProfileStateSetter writes the profile
                    // into pendingName.
                    ProfileUi.ProfileDetailRow(profile, true, new ProfileRemoveAction(this.store, profile, 0), new ProfileSelectAction(profile, this.selectedProfile, this.showDialog, 0), new ProfileStateSetter(profile, this.pendingName, 0), composer, 56);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(V.n_2.a, 8));
                }
                return x1.l_2.a;
            }
            // Same steps as case 0, except ProfileDetailRow receives false and the callbacks get
            // index 1. Any index other than 0 lands here.
            default: {
                s.c_2 itemScope2 = (s.c_2) scopeArg;
                int position2 = ((Number) positionArg).intValue();
                J.p_2 composer2 = (J.p_2) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                int dirty2;
                if ((changed2 & 6) == 0) {
                    dirty2 = (composer2.f(itemScope2) ? 4 : 2) | changed2;
                } else {
                    dirty2 = changed2;
                }
                if ((((changed2 & 0x30) == 0 ? dirty2 | (composer2.d(position2) ? 32 : 16) : dirty2) & 0x93) == 146 && composer2.x()) {
                    composer2.L();
                } else {
                    SessionInfo profile2 = (SessionInfo) this.profiles.get(position2);
                    ProfileUi.ProfileDetailRow(profile2, false, new ProfileRemoveAction(this.store, profile2, 1), new ProfileSelectAction(profile2, this.selectedProfile, this.showDialog, 1), new ProfileStateSetter(profile2, this.pendingName, 1), composer2, 56);
                    r.c_2.a(composer2, androidx.compose.foundation.layout.c_2.c(V.n_2.a, 8));
                }
                return x1.l_2.a;
            }
        }
    }
}
