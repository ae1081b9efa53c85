/*
 * Emits button content for one of two cases chosen by caseIndex, acting on the captured AppState,
 * ProfileManager and VpnManager. Case 0 emits a single K0_2.g with CacheClearLambda selector 0 and
 * trustButtonContent. Any other index builds a layout node step by step and emits two K0_2.g calls
 * inside it: one with CacheClearLambda selector 1 and one with DismissLambda.
 */
package app.settings;

import app.core.AppState;
import app.core.ProfileManager;
import app.core.VpnManager;

import G.K0_2;

import J.d_2;
import J.m0_2;
import J.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsScreenContent extends Lambda implements Function2 {
    public final int caseIndex;
    public final AppState appState;
    public final ProfileManager profileManager;
    public final VpnManager vpnManager;

    public SettingsScreenContent(AppState appState, ProfileManager profileManager, VpnManager vpnManager, int caseIndex) {
        super(2);
        this.caseIndex = caseIndex;
        this.appState = appState;
        this.profileManager = profileManager;
        this.vpnManager = vpnManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                p_2 composer = (p_2) composerArg;
                // The body is skipped when changed & 11 equals 2 and composer.x() is true. For
                // example, 2 or 6 (6 & 11 = 2) can skip, while 3 always runs.
                if ((((Number) changedArg).intValue() & 11) == 2 && composer.x()) {
                    composer.L();
                } else {
                    K0_2.g(new CacheClearLambda(appState, profileManager, vpnManager, 0), null, false, null, null, null, ProfileLambdas.trustButtonContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                p_2 composer = (p_2) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer.x()) {
                    composer.L();
                } else {
                    r.h_2 spacing = r.k_2.g(4);
                    V.n_2 modifier = V.n_2.a;
                    // The measure policy comes from r.r_2.a with r.k_2.g(4) and V.b_2.p. It is
                    // obtained, together with the locals map, the composite key hash and the
                    // materialized modifier, before the node is opened, so each can be written
                    // into the node.
                    r.t_2 measurePolicy = r.r_2.a(spacing, V.b_2.p, composer, 6);
                    int compositeKeyHash = composer.P;
                    m0_2 localMap = composer.m();
                    V.q_2 materialized = V.a_2.d(composer, modifier);
                    s0.j_2.c.getClass();
                    s0.n_2 nodeFactory = s0.i_2.b;
                    // After U() opens the node, l(nodeFactory) creates it when composer.O is true;
                    // otherwise d0() reuses the existing one. The property writes below apply in
                    // both paths.
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    d_2.P(composer, s0.i_2.e, measurePolicy);
                    d_2.P(composer, s0.i_2.d, localMap);
                    s0.h_2 setHash = s0.i_2.f;
                    // The hash is written only while creating, or when the stored slot value
                    // differs from compositeKeyHash, so an unchanged hash is not rewritten.
                    if (composer.O || !Intrinsics.areEqual(composer.G(), Integer.valueOf(compositeKeyHash))) {
                        B.m_2.l(compositeKeyHash, composer, compositeKeyHash, setHash);
                    }
                    d_2.P(composer, s0.i_2.c, materialized);
                    K0_2.g(new CacheClearLambda(appState, profileManager, vpnManager, 1), null, false, null, null, null, ProfileLambdas.deleteButtonContent, composer, 805306368, 510);
                    // The cancel button gets only vpnManager, with selector 2. appState and
                    // profileManager do not reach it.
                    K0_2.g(new DismissLambda(vpnManager, 2), null, false, null, null, null, ProfileLambdas.cancelProfileButtonContent, composer, 805306368, 510);
                    // p(true) closes the node opened by U(). The buttons emitted before it are
                    // placed inside that node, so this call must stay after them.
                    composer.p(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
