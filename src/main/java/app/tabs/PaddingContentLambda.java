/*
 * Three-argument content function that picks which screen to draw inside the given padding values,
 * based on a selected tab index and a shown-profiles flag. invoke reads selectedTab.g(): tab 0
 * draws VpnComposables.MainScreen, tab 1 draws ProfileUi.ProfilesScreen or
 * ProfileUi.SettingsScreen depending on showProfiles, and any other index draws nothing. Each
 * screen gets a modifier built from paddingValues and a zero-argument callback. The callback is
 * kept in the composer between passes and rebuilt only when the state objects it captures report a
 * change.
 */
package app.tabs;

import J.V_2;
import J.b0_2;
import J.f0_2;
import J.p_2;

import V.q_2;

import actions.MainScreenCallback;

import app.core.AppearanceSettings;
import app.core.ProfileManager;
import app.core.VpnManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import r.J_2;

import app.kotlin.ProfileUi;

import state.StateToggleLambda;

import app.vpn.ui.VpnComposables;

public final class PaddingContentLambda extends Lambda implements Function3 {

    public final VpnManager vpnManager;
    public final ProfileManager profileManager;
    public final f0_2 selectedTab;
    public final b0_2 showProfiles;
    public final AppearanceSettings appearanceSettings;

    public PaddingContentLambda(VpnManager vpnManager, ProfileManager profileManager, f0_2 selectedTab, b0_2 showProfiles, AppearanceSettings appearanceSettings) {
        super(3);
        this.vpnManager = vpnManager;
        this.profileManager = profileManager;
        this.selectedTab = selectedTab;
        this.showProfiles = showProfiles;
        this.appearanceSettings = appearanceSettings;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        J_2 paddingValues = (J_2) obj;
        p_2 composer = (p_2) obj2;
        int changed = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(paddingValues, "paddingValues");
        // When the low bits of changed are 0, composer.f(paddingValues) first adds 4 or 2. For
        // example, changed 16 with f false gives 18, which masks to 18, so if composer.x() is true
        // the body is skipped through composer.L().
        if ((((changed & 14) == 0 ? changed | (composer.f(paddingValues) ? 4 : 2) : changed) & 91) == 18 && composer.x()) {
            composer.L();
        } else {
            int tab = selectedTab.g();
            V_2 empty = J.l_2.a;
            V.n_2 modifierCompanion = V.n_2.a;
            b0_2 state = this.showProfiles;
            if (tab != 0) {
                if (tab != 1) {
                    // Unknown tab indexes still open and close a group, so every R here keeps its
                    // matching p(false).
                    composer.R(1567146780);
                    composer.p(false);
                } else {
                    composer.R(1567146130);
                    // The profiles flag selects between the two screens; both receive a
                    // StateToggleLambda over the same state, built with variant 2 or 3.
                    if ((Boolean) state.getValue()) {
                        composer.R(1567146166);
                        q_2 padded = androidx.compose.foundation.layout.b_2.f(modifierCompanion, paddingValues);
                        composer.R(-814213124);
                        boolean stateChanged = composer.f(state);
                        Object remembered = composer.G();
                        // G() returns the stored value, or J.l_2.a when none is stored yet; a new
                        // toggle is created and saved with a0 only in that case or when
                        // composer.f(state) reports a change.
                        if (stateChanged || remembered == empty) {
                            remembered = new StateToggleLambda(state, 2);
                            composer.a0(remembered);
                        }
                        Function0 onToggle = (Function0) remembered;
                        // Closes the group opened by R(-814213124); each R call in this method is
                        // matched by one p(false).
                        composer.p(false);
                        ProfileUi.ProfilesScreen(this.profileManager, padded, onToggle, composer, 8);
                        composer.p(false);
                    } else {
                        composer.R(1567146432);
                        q_2 padded = androidx.compose.foundation.layout.b_2.f(modifierCompanion, paddingValues);
                        composer.R(-814212861);
                        boolean stateChanged = composer.f(state);
                        Object remembered = composer.G();
                        if (stateChanged || remembered == empty) {
                            remembered = new StateToggleLambda(state, 3);
                            composer.a0(remembered);
                        }
                        Function0 onToggle = (Function0) remembered;
                        composer.p(false);
                        ProfileUi.SettingsScreen(this.appearanceSettings, this.profileManager, padded, onToggle, composer, 72);
                        composer.p(false);
                    }
                    composer.p(false);
                }
            } else {
                composer.R(1567145806);
                q_2 padded = androidx.compose.foundation.layout.b_2.f(modifierCompanion, paddingValues);
                composer.R(-814213483);
                // The non-short-circuit | makes both composer.f calls run on every pass, so the
                // callback is rebuilt if either selectedTab or showProfiles changed.
                boolean stateChanged = composer.f(selectedTab) | composer.f(state);
                Object remembered = composer.G();
                if (stateChanged || remembered == empty) {
                    remembered = new MainScreenCallback(selectedTab, 7, state);
                    composer.a0(remembered);
                }
                Function0 callback = (Function0) remembered;
                composer.p(false);
                VpnComposables.MainScreen(this.vpnManager, this.profileManager, padded, callback, composer, 72);
                composer.p(false);
            }
        }
        return Unit.INSTANCE;
    }
}
