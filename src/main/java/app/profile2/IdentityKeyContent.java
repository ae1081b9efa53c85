/*
 * Emits the identity section of a profile sheet when invoked with a composer and a changed-flags
 * int. It shows checked rows for the identity key and prekey bundle, and a fingerprint block only
 * while fingerprintState holds a string. It ends with a row of two buttons: the first runs an
 * ImportPrekeyEffect built from the repository, identity store, server name, context and three of
 * the states, and the second runs FilePickerLambda on filePicker. Every b0_2 field is read through
 * getValue() on each invocation, so the output follows their values at that call.
 */
package app.profile2;

import G.K0_2;
import G.L2;
import G.T2;
import G.U2;

import J.U0_2;
import J.b0_2;
import J.m0_2;

import app.profile.ProfileRepository;
import app.core.IdentityStore;
import app.ui.ComposeUtils;
import app.vpn.ui.VpnComposables;
import app.ui.AppColors;
import app.ui.AppColorsLocal;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityKeyContent extends Lambda implements Function2 {
    public final b0_2 identityKeyState;
    public final b0_2 prekeyBundleState;
    public final b0_2 fingerprintState;
    public final ProfileRepository repository;
    public final IdentityStore identityStore;
    public final String serverName;
    public final Context context;
    /**
     * generating is shared by ImportPrekeyEffect and IdentityButtonContent, while importing only
     * gates the second button.
     */
    public final b0_2 generating;
    public final c.e_2 filePicker;
    public final b0_2 importing;

    public IdentityKeyContent(b0_2 identityKeyState, b0_2 prekeyBundleState,
                              b0_2 fingerprintState, ProfileRepository repository,
                              IdentityStore identityStore, String serverName, Context context,
                              b0_2 generating, c.e_2 filePicker,
                              b0_2 importing) {
        // Arity 2 matches invoke's composer and changed-flags arguments.
        super(2);
        this.identityKeyState = identityKeyState;
        this.prekeyBundleState = prekeyBundleState;
        this.fingerprintState = fingerprintState;
        this.repository = repository;
        this.identityStore = identityStore;
        this.serverName = serverName;
        this.context = context;
        this.generating = generating;
        this.filePicker = filePicker;
        this.importing = importing;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        J.p_2 composer = (J.p_2) composerArg;
        // The body is skipped only when changed & 0xb equals 2 and composer.x() is true; for
        // example changed 2 gives 2 and can skip, while changed 3 gives 3 and always runs the
        // body.
        if ((((Number) changedArg).intValue() & 0xb) == 2 && composer.x()) {
            composer.L();
        } else {
            U0_2 identityKey = identityKeyState;
            // The checked flag and the label come from the same Boolean state; a null value would
            // fail at booleanValue(), so the state must hold true or false.
            VpnComposables.CheckedItem("Identity Key", (Boolean) identityKey.getValue(),
                    ((Boolean) identityKey.getValue()).booleanValue() ? "Present" : "Not generated", composer, 6);

            VpnComposables.Divider(0, composer);

            U0_2 prekey = prekeyBundleState;
            VpnComposables.CheckedItem("Prekey Bundle", (Boolean) prekey.getValue(),
                    ((Boolean) prekey.getValue()).booleanValue() ? "Loaded" : "Not imported", composer, 6);

            String fingerprint = (String) fingerprintState.getValue();

            // R(1507553425) is paired with the p(false) after the if, so the pair stays balanced
            // whether or not the fingerprint block runs.
            composer.R(1507553425);
            // The fingerprint block appears only when the fingerprint state is non-null. Its U()
            // is matched by the p(true) at the end of the branch.
            if (fingerprint != null) {
                VpnComposables.Divider(0, composer);

                V.n_2 modifier = V.n_2.a;

                V.q_2 arrangement = androidx.compose.foundation.layout.b_2.g(modifier, 16);
                r.t_2 vertical = r.r_2.a(r.k_2.c, V.b_2.p, composer, 0);
                // The block keeps a fixed order: read composer.P and composer.m(), build the
                // modifier, call U(), take l(constructor) or d0() on composer.O, then pass the
                // three values through J.d_2.P; the key hash goes through updateIfChanged only
                // when composer.O is true or G() differs from it.
                int compositeKeyHash = composer.P;
                m0_2 currentCompositionLocalMap = composer.m();
                V.q_2 modifierMaterializer = V.a_2.d(composer, arrangement);
                s0.j_2.c.getClass();
                s0.n_2 constructor = s0.i_2.b;
                composer.U();

                if (composer.O) {
                    composer.l(constructor);
                } else {
                    composer.d0();
                }

                J.d_2.P(composer, s0.i_2.e, vertical);
                J.d_2.P(composer, s0.i_2.d, currentCompositionLocalMap);
                s0.h_2 setCompositeKeyHash = s0.i_2.f;

                if (composer.O || !Intrinsics.areEqual(composer.G(), compositeKeyHash)) {
                    ComposeUtils.updateIfChanged(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
                }

                J.d_2.P(composer, s0.i_2.c, modifierMaterializer);

                B0.K_2 titleTextStyle = ((T2) composer.k(U2.a)).k;
                J.y_2 colorsLocal = AppColorsLocal.LOCAL;

                // The label uses the k style from U2.a and secondaryText from
                // AppColorsLocal.LOCAL, while the fingerprint below gets its own style built from
                // k0.c_2.G(13) and primaryText.
                L2.b("Fingerprint", null, ((AppColors) composer.k(colorsLocal)).secondaryText, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, titleTextStyle, composer, 6, 0, 65530);

                r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 4));

                G0.n_2 family = G0.q_2.c;
                long size = k0.c_2.G(13);
                G0.l_2 weight = G0.l_2.g;
                long textColor = ((AppColors) composer.k(colorsLocal)).primaryText;
                B0.K_2 subtitleTextStyle = new B0.K_2(textColor, size, weight, family, 0L, 0, 0L, 16777176);

                L2.b(fingerprint, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, subtitleTextStyle, composer, 0, 0, 65534);

                composer.p(true);
            }
            composer.p(false);

            VpnComposables.Divider(0, composer);

            // The row modifier takes 56 through c_2.e; padding 12 is used both in b_2.h and as the
            // r.k_2.g spacing, so changing it moves both.
            V.q_2 layout = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.a, 56, 0.0f, 2);
            float padding = 12;
            V.q_2 padding2 = androidx.compose.foundation.layout.b_2.h(layout, 16, padding);

            r.P_2 policy = r.O_2.a(r.k_2.g(padding), V.b_2.m, composer, 6);
            int compositeKeyHash2 = composer.P;
            m0_2 currentCompositionLocalMap2 = composer.m();
            V.q_2 modifierMaterializer2 = V.a_2.d(composer, padding2);

            s0.j_2.c.getClass();
            s0.n_2 constructor2 = s0.i_2.b;
            composer.U();

            if (composer.O) {
                composer.l(constructor2);
            } else {
                composer.d0();
            }

            J.d_2.P(composer, s0.i_2.e, policy);
            J.d_2.P(composer, s0.i_2.d, currentCompositionLocalMap2);
            s0.h_2 setCompositeKeyHash2 = s0.i_2.f;

            if (composer.O || !Intrinsics.areEqual(composer.G(), compositeKeyHash2)) {
                ComposeUtils.updateIfChanged(compositeKeyHash2, composer, compositeKeyHash2, setCompositeKeyHash2);
            }

            J.d_2.P(composer, s0.i_2.c, modifierMaterializer2);

            // IdentityButtonContent receives the same generating and identityKeyState objects as
            // ImportPrekeyEffect, so the button content and the effect read one shared state.
            b0_2 generateButtonState = generating;

            // The third argument is the negation of generating, so a true state passes false.
            // The import button below follows the same rule with importing.
            K0_2.g(new ImportPrekeyEffect(this.repository, this.identityStore, this.serverName, this.context, generating, identityKeyState, fingerprintState),
                    null, !((Boolean) generateButtonState.getValue()).booleanValue(), null, null, null,
                    R.b_2.b(1345079485, composer, new IdentityButtonContent(generateButtonState, identityKeyState, 0)),
                    composer, 805306368, 506);

            // FilePickerLambda is built with tag 1, and the button content is the shared
            // ProfileSheetComposables.importButtonContent rather than a new lambda per call.
            K0_2.g(new FilePickerLambda(this.filePicker, 1), null, !((Boolean) importing.getValue()).booleanValue(),
                    null, null, null, ProfileSheetComposables.importButtonContent, composer, 805306368, 506);

            // Matches the U() of the button row; the fingerprint block has already closed its own
            // before this.
            composer.p(true);
        }
        // Unit is returned on both the skip path and the full path.
        return Unit.INSTANCE;
    }
}
