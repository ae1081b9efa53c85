/*
 * Screen body with three arguments that receives padding, checks it with L1.j_2.e, and, unless the
 * skip test passes, calls VpnComposables.ScrollableContainer. The call gets a modifier built from
 * the padding, r.K_2(16, 8, 16, 8), r.k_2.g(0), and a ProfileListLambda of index 1 built from the
 * seven fields.
 */
package app.profile2;

import J.b0_2;
import app.core.ProfileManager;
import app.vpn.ui.VpnComposables;

public final class ProfileScreenContent extends L1.k_2 implements K1.f_2 {
    public final b0_2 pendingName;
    public final b0_2 importing;
    public final b0_2 query;
    public final c.e_2 context;
    public final b0_2 showDialog;
    public final ProfileManager store;
    public final b0_2 settings;

    public ProfileScreenContent(b0_2 pendingName, b0_2 importing, b0_2 query, c.e_2 context, b0_2 showDialog, ProfileManager store, b0_2 settings) {
        super(3);
        this.pendingName = pendingName;
        this.importing = importing;
        this.query = query;
        this.context = context;
        this.showDialog = showDialog;
        this.store = store;
        this.settings = settings;
    }

    @Override
    public final Object g(Object paddingArg, Object composerArg, Object changedArg) {
        r.J_2 padding = (r.J_2) paddingArg;
        J.p_2 composer = (J.p_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        L1.j_2.e(padding, "padding");
        // Skip recomposition when the padding did not change
        if ((((changed & 0xe) == 0 ? changed | (composer.f(padding) ? 4 : 2) : changed) & 0x5b) == 18 && composer.x()) {
            composer.L();
        } else {
            // Argument order differs from the field names: query becomes ProfileListLambda's scope
            // and showDialog becomes its query, which that class compares against profile ids.
            VpnComposables.ScrollableContainer(androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.b, padding), null, new r.K_2(16, 8, 16, 8), r.k_2.g(0), null, null, false, new ProfileListLambda(this.pendingName, this.importing, this.query, this.context, this.showDialog, this.store, this.settings), composer, 24960, 234);
        }
        return x1.l_2.a;
    }
}
