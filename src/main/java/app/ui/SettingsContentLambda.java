/*
 * Implements one two-argument function object whose h method takes one of nine branches chosen by
 * kind. Kinds 0, 2, 3, 4 and 7 cast the four stored arguments to the types their target function
 * expects, then forward them with a fixed flags value from J.d_2.S. Kind 1 wraps a
 * TabContentLambda in G1_2.a, kind 5 builds the theme row and the dynamic colour switch, and kind
 * 6 builds the update check row. Any other kind treats its two parameters as a Boolean and a char
 * array, stores new ProfileKeyData and derives an export file name. The meaning of each stored
 * argument therefore depends on kind.
 */
package app.ui;

import android.content.pm.PackageInfo;

import androidx.compose.foundation.layout.FillElement;

import app.core.AppearanceSettings;
import app.core.ProfileManager;
import app.core.VpnManager;
import app.kotlin.ProfileUi;
import app.profile.SessionInfo;
import app.profile2.ProfileKeyData;
import app.settings.AvailableUpdate;
import app.tabs.TabContentLambda;
import app.vpn.ui.VpnComposables;

import java.util.List;
import java.util.regex.Pattern;

public final class SettingsContentLambda extends L1.k_2 implements K1.e_2 {
    /**
     * Chooses the branch in h. The four arg fields are reinterpreted per branch, so a caller must
     * pass them in the order that branch casts them, or the casts fail.
     */
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Differs from the other constructor only in declaring arg2 as J.b0_2.
     */
    public SettingsContentLambda(Object arg0, Object arg1, J.b0_2 arg2, Object arg3, int kind) {
        super(2);
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public SettingsContentLambda(Object arg0, Object arg1, Object arg2, Object arg3, int unused, int kind) {
        super(2);
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * In kinds 0 to 7, p1 is the composer and p2 the flags; in the default branch they are a
     * Boolean and a char array.
     */
    @Override
    public final Object h(Object p1, Object p2) {
        int kind = this.kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        x1.l_2 unit = x1.l_2.a;
        r.Q_2 rowScope = r.Q_2.a;
        V.n_2 modifier = V.n_2.a;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        switch (kind) {
            case 0: {
                J.p_2 composer = (J.p_2) p1;
                ((Number) p2).intValue();
                // The flags passed on come from J.d_2.S(1), not from p2, whose value is read and
                // dropped; kinds 2, 3, 4 and 7 follow the same pattern with 1, 73, 73 and 385.
                int changed = J.d_2.S(1);
                B0_2.a((d0_2) arg0, (r2) arg1, (T2) arg2, (R.a_2) arg3, composer, changed);
                return unit;
            }
            case 1: {
                J.p_2 composer = (J.p_2) p1;
                // Kinds 1, 5 and 6 mask the flags with 11, keeping bits 0, 1 and 3, rather than 3;
                // when the result equals 2 and composer.x() is true, only composer.L() runs.
                if ((((Number) p2).intValue() & 11) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The inner content is built by R.b_2.b with a fixed key around a kind 0
                    // TabContentLambda over all four arguments; the colour is the n field of the
                    // value read through w1.c_2.c, and 196608 is the flags value.
                    G1_2.a(null, ((w1.a_2) composer.k(w1.c_2.c)).n, 0L, 0.0f, null, R.b_2.b(1683086407, composer, new TabContentLambda((List) arg0, (J.f0_2) arg1, (J.b0_2) arg2, (w1_2) arg3, 0)), composer, 196608);
                }
                return unit;
            }
            case 2: {
                J.p_2 composer = (J.p_2) p1;
                ((Number) p2).intValue();
                int changed = J.d_2.S(1);
                VpnComposables.LazyLayoutContent((R1.c_2) arg0, (V.q_2) arg1, (t.z_2) arg2, (K1.e_2) arg3, composer, changed);
                return unit;
            }
            case 3: {
                J.p_2 composer = (J.p_2) p1;
                ((Number) p2).intValue();
                int changed = J.d_2.S(73);
                VpnComposables.MainScreen((VpnManager) arg0, (ProfileManager) arg1, (V.q_2) arg2, (K1.a_2) arg3, composer, changed);
                return unit;
            }
            case 4: {
                J.p_2 composer = (J.p_2) p1;
                ((Number) p2).intValue();
                int changed = J.d_2.S(73);
                ProfileUi.SettingsScreen((AppearanceSettings) arg0, (ProfileManager) arg1, (V.q_2) arg2, (K1.a_2) arg3, composer, changed);
                return unit;
            }
            case 5: {
                J.p_2 composer = (J.p_2) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // Outer column of the appearance section. The node sequence here is repeated
                    // for each nested row and column: capture P and the local map, call U, create
                    // or d0, then write the policy, locals, key and modifier. Each U is matched by
                    // a later p(true) in reverse nesting order.
                    r.t_2 columnPolicy = r.r_2.a(r.k_2.c, V.b_2.p, composer, 0);
                    int compositeKey = composer.P;
                    J.m0_2 localMap = composer.m();
                    V.q_2 materialized = V.a_2.d(composer, modifier);
                    s0.j_2.c.getClass();
                    // nodeFactory and setCompositeKey are looked up once here and reused by every
                    // nested node in this branch.
                    s0.n_2 nodeFactory = s0.i_2.b;
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    J.d_2.P(composer, s0.i_2.e, columnPolicy);
                    J.d_2.P(composer, s0.i_2.d, localMap);
                    s0.h_2 setCompositeKey = s0.i_2.f;
                    if (composer.O || !L1.j_2.a(composer.G(), Integer.valueOf(compositeKey))) {
                        B.m_2.l(compositeKey, composer, compositeKey, setCompositeKey);
                    }
                    J.d_2.P(composer, s0.i_2.c, materialized);
                    FillElement fillMaxWidth = androidx.compose.foundation.layout.c_2.a;
                    // Opens a group with a fixed key around the remembered callback; the p(false)
                    // after the cache lookup closes it.
                    composer.R(1428371948);
                    J.b0_2 dialogState = (J.b0_2) arg0;
                    boolean stateChanged = composer.f(dialogState);
                    Object remembered = composer.G();
                    // The callback stored in the composer slot is rebuilt only when dialogState
                    // changed or the slot still holds J.l_2.a, so an unchanged state keeps the
                    // same F.v_2 instance.
                    if (stateChanged || remembered == J.l_2.a) {
                        remembered = new F.v_2(dialogState, 6);
                        composer.a0(remembered);
                    }
                    K1.a_2 onClick = (K1.a_2) remembered;
                    composer.p(false);
                    // The theme row fills the width, takes onClick through a_2.d and passes the
                    // result through b_2.h with 16 and 14.
                    V.q_2 rowModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.a_2.d(fillMaxWidth, false, null, onClick, 7), 16, 14);
                    // Row policy built from r.k_2.g(12) and V.b_2.n; the theme title, theme label
                    // and icon are placed inside it.
                    r.P_2 rowPolicy = r.O_2.a(r.k_2.g(12), V.b_2.n, composer, 54);
                    int rowKey = composer.P;
                    J.m0_2 rowLocalMap = composer.m();
                    V.q_2 rowMaterialized = V.a_2.d(composer, rowModifier);
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    J.d_2.P(composer, s0.i_2.e, rowPolicy);
                    J.d_2.P(composer, s0.i_2.d, rowLocalMap);
                    if (composer.O || !L1.j_2.a(composer.G(), Integer.valueOf(rowKey))) {
                        B.m_2.l(rowKey, composer, rowKey, setCompositeKey);
                    }
                    J.d_2.P(composer, s0.i_2.c, rowMaterialized);
                    B0.K_2 titleStyle = ((T2) composer.k(U2.a)).j;
                    long accentColor = VpnComposables.getAccentColor(composer);
                    L2.b("Theme", r.Q_2.a(rowScope, modifier), accentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65528);
                    // The label is the d field of the r1.a_2 value held in arg1's state, so this
                    // text follows that state.
                    String themeLabel = ((r1.a_2) ((J.b0_2) arg1).getValue()).d;
                    B0.K_2 bodyStyle = ((T2) composer.k(U2.a)).k;
                    L2.b(themeLabel, null, VpnComposables.getMutedColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                    h0.e_2 icon = k0.c_2.C();
                    long iconTint = VpnComposables.getMutedColor(composer);
                    // The trailing icon from k0.c_2.C() gets a modifier from c_2.i with 20 and
                    // uses the muted colour as its tint.
                    x0_2.a(icon, null, androidx.compose.foundation.layout.c_2.i(modifier, 20), iconTint, composer, 432, 0);
                    // Closes the theme row; the outer column stays open.
                    composer.p(true);
                    J.y_2 localColors = w1.c_2.c;
                    // Between the theme row and the switch row, K0_2.c is called with the o field
                    // of the shared colour value.
                    K0_2.c(null, 0.0f, ((w1.a_2) composer.k(localColors)).o, composer, 0, 3);
                    V.q_2 switchRowModifier = androidx.compose.foundation.layout.b_2.h(fillMaxWidth, 16, 12);
                    // Switch row policy built from r.k_2.a and V.b_2.n; it holds the text column
                    // followed by the switch.
                    r.P_2 switchRowPolicy = r.O_2.a(r.k_2.a, V.b_2.n, composer, 48);
                    int switchRowKey = composer.P;
                    J.m0_2 switchRowLocalMap = composer.m();
                    V.q_2 switchRowMaterialized = V.a_2.d(composer, switchRowModifier);
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    J.d_2.P(composer, s0.i_2.e, switchRowPolicy);
                    J.d_2.P(composer, s0.i_2.d, switchRowLocalMap);
                    if (composer.O || !L1.j_2.a(composer.G(), Integer.valueOf(switchRowKey))) {
                        B.m_2.l(switchRowKey, composer, switchRowKey, setCompositeKey);
                    }
                    J.d_2.P(composer, s0.i_2.c, switchRowMaterialized);
                    // The text column's modifier is built with r.Q_2.a over rowScope, the same
                    // call used for the theme title.
                    V.q_2 textColumnModifier = r.Q_2.a(rowScope, modifier);
                    r.t_2 textColumnPolicy = r.r_2.a(r.k_2.c, V.b_2.p, composer, 0);
                    int textColumnKey = composer.P;
                    J.m0_2 textColumnLocalMap = composer.m();
                    V.q_2 textColumnMaterialized = V.a_2.d(composer, textColumnModifier);
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    J.d_2.P(composer, s0.i_2.e, textColumnPolicy);
                    J.d_2.P(composer, s0.i_2.d, textColumnLocalMap);
                    if (composer.O || !L1.j_2.a(composer.G(), Integer.valueOf(textColumnKey))) {
                        B.m_2.l(textColumnKey, composer, textColumnKey, setCompositeKey);
                    }
                    J.d_2.P(composer, s0.i_2.c, textColumnMaterialized);
                    B0.K_2 dynamicTitleStyle = ((T2) composer.k(U2.a)).j;
                    L2.b("Dynamic Colour", null, VpnComposables.getAccentColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, dynamicTitleStyle, composer, 6, 0, 65530);
                    B0.K_2 captionStyle = ((T2) composer.k(U2.a)).l;
                    L2.b("Use wallpaper colours on Android 12+", null, VpnComposables.getMutedColor(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530);
                    // Closes the text column, so the switch that follows sits directly in the
                    // switch row.
                    composer.p(true);
                    J.U0_2 dynamicColorState = (J.b0_2) arg2;
                    // The switch shows the current Boolean in arg2's state; its handler p.i0_2 is
                    // built with the settings object, 12 and that same state.
                    boolean dynamicColor = (Boolean) dynamicColorState.getValue();
                    AppearanceSettings settings = (AppearanceSettings) arg3;
                    // Switch colours come from K0_2.i, with the border colour passed twice
                    // alongside the a and h fields of the shared colour value.
                    androidx.compose.material3.a_2.a(dynamicColor, new p.i0_2(settings, 12, dynamicColorState), null, false,
                            K0_2.i(VpnComposables.getBorderColor(composer), ((w1.a_2) composer.k(localColors)).a, VpnComposables.getBorderColor(composer), ((w1.a_2) composer.k(localColors)).h, composer),
                            composer, 0);
                    // The first p(true) closes the switch row and the second closes the outer
                    // column.
                    composer.p(true);
                    composer.p(true);
                }
                return unit;
            }
            case 6: {
                J.p_2 composer = (J.p_2) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer.x()) {
                    composer.L();
                } else {
                    FillElement fillMaxWidth = androidx.compose.foundation.layout.c_2.a;
                    J.b0_2 updateState = (J.b0_2) arg0;
                    app.settings.J_2 state = (app.settings.J_2) updateState.getValue();
                    app.settings.F_2 checking = app.settings.F_2.a;
                    // The row is not clickable while a check is running
                    boolean enabled = !L1.j_2.a(state, checking);
                    // The row's click handler f1_2 gets arg1, the update state and arg2's state,
                    // and it is disabled while the state equals F_2.a.
                    V.q_2 rowModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.a_2.d(fillMaxWidth, enabled, null, new f1_2((Z1.d_2) arg1, updateState, (J.b0_2) arg2), 6), 16, 14);
                    // Row policy built from r.k_2.g(12) and V.b_2.n; the title and the
                    // state-dependent status follow inside it.
                    r.P_2 rowPolicy = r.O_2.a(r.k_2.g(12), V.b_2.n, composer, 54);
                    int compositeKey = composer.P;
                    J.m0_2 localMap = composer.m();
                    V.q_2 materialized = V.a_2.d(composer, rowModifier);
                    s0.j_2.c.getClass();
                    s0.n_2 nodeFactory = s0.i_2.b;
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    J.d_2.P(composer, s0.i_2.e, rowPolicy);
                    J.d_2.P(composer, s0.i_2.d, localMap);
                    s0.h_2 setCompositeKey = s0.i_2.f;
                    if (composer.O || !L1.j_2.a(composer.G(), Integer.valueOf(compositeKey))) {
                        B.m_2.l(compositeKey, composer, compositeKey, setCompositeKey);
                    }
                    J.d_2.P(composer, s0.i_2.c, materialized);
                    B0.K_2 titleStyle = ((T2) composer.k(U2.a)).j;
                    J.y_2 localColors = w1.c_2.c;
                    long titleColor = ((w1.a_2) composer.k(localColors)).e;
                    L2.b("Check for Updates", r.Q_2.a(rowScope, modifier), titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65528);
                    // The state is read again here; the branches below compare this value against
                    // H_2.a, F_2.a, I_2.a and G_2.a with L1.j_2.a, and match AvailableUpdate by
                    // type.
                    app.settings.J_2 current = (app.settings.J_2) updateState.getValue();
                    if (L1.j_2.a(current, app.settings.H_2.a)) {
                        // Each branch opens a group with its own fixed key and closes it with
                        // p(false); the empty fallback does the same, so every path leaves the
                        // group structure balanced.
                        composer.R(-212219139);
                        PackageInfo packageInfo = (PackageInfo) arg3;
                        String versionName;
                        // A null package info or a null versionName both give "Unknown", and a
                        // null package info also gives code 0; for example, versionName 2.1 with
                        // long code 21 gives "2.1 (21)", and no package gives "Unknown (0)".
                        if (packageInfo == null || (versionName = packageInfo.versionName) == null) {
                            versionName = "Unknown";
                        }
                        String versionText = versionName + " (" + (packageInfo != null ? packageInfo.getLongVersionCode() : 0L) + ")";
                        G0.n_2 fontFamily = G0.q_2.c;
                        long fontSize = k0.c_2.G(12);
                        G0.l_2 fontWeight = G0.l_2.f;
                        long versionColor = ((w1.a_2) composer.k(localColors)).f;
                        // The style is constructed directly from the f colour, size k0.c_2.G(12),
                        // weight f and family c, with 16777176 as the last constructor argument.
                        L2.b(versionText, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                new B0.K_2(versionColor, fontSize, fontWeight, fontFamily, 0L, 0, 0L, 16777176), composer, 0, 0, 65534);
                        composer.p(false);
                    } else if (L1.j_2.a(current, checking)) {
                        composer.R(-212218859);
                        // While a check runs, a2.a replaces the status text, drawn with a modifier
                        // from c_2.i with 20 and the a colour.
                        a2.a(androidx.compose.foundation.layout.c_2.i(modifier, 20), ((w1.a_2) composer.k(localColors)).a, 2, 0L, 0, composer, 390);
                        composer.p(false);
                    } else if (L1.j_2.a(current, app.settings.I_2.a)) {
                        composer.R(-212218573);
                        B0.K_2 statusStyle = ((T2) composer.k(U2.a)).k;
                        L2.b("You're up to date", null, ((w1.a_2) composer.k(localColors)).f, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 6, 0, 65530);
                        composer.p(false);
                    } else if (L1.j_2.a(current, app.settings.G_2.a)) {
                        composer.R(-212218289);
                        B0.K_2 statusStyle = ((T2) composer.k(U2.a)).k;
                        L2.b("Check failed", null, ((w1.a_2) composer.k(localColors)).f, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 6, 0, 65530);
                        composer.p(false);
                    } else if (current instanceof AvailableUpdate) {
                        composer.R(-212218004);
                        // An AvailableUpdate whose field a is 1.4 produces the text "v1.4
                        // available", drawn in the a colour instead of f.
                        String availableText = "v" + ((AvailableUpdate) current).a + " available";
                        B0.K_2 statusStyle = ((T2) composer.k(U2.a)).k;
                        L2.b(availableText, null, ((w1.a_2) composer.k(localColors)).a, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 65530);
                        composer.p(false);
                    } else {
                        composer.R(-212217735);
                        composer.p(false);
                    }
                    // Closes the row opened after the click modifier.
                    composer.p(true);
                }
                return unit;
            }
            case 7: {
                J.p_2 composer = (J.p_2) p1;
                ((Number) p2).intValue();
                // Passes arg0, arg1, arg2 and arg3 to b0.c_2.c as a String, a K1.c_2, a String
                // label and a modifier, with flags from J.d_2.S(385).
                int changed = J.d_2.S(385);
                String label = (String) arg2;
                b0.c_2.c((String) arg0, (K1.c_2) arg1, label, (V.q_2) arg3, composer, changed);
                return unit;
            }
            default: {
                // Every kind outside 0 to 7 lands here; p1 must be a non-null Boolean and p2 a
                // char array, or the cast or unboxing throws.
                boolean includeIdentity = (Boolean) p1;
                // Before the new key data is built, arg2's state is set to null, and after it is
                // built, arg3's state receives it.
                char[] password = (char[]) p2;
                ((J.b0_2) arg2).setValue(null);
                SessionInfo profile = (SessionInfo) arg0;
                ProfileKeyData keyData = new ProfileKeyData(profile, includeIdentity, password);
                ((J.b0_2) arg3).setValue(keyData);
                // Build a safe export file name from the profile name
                Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
                L1.j_2.d(pattern, "compile(...)");
                String name = profile.b;
                L1.j_2.e(name, "input");
                // Every character outside letters, digits, dot, underscore and hyphen becomes a
                // hyphen; for example "My VPN!" becomes "My-VPN-" before being passed to T1.i_2.q0
                // with '-'.
                String replaced = pattern.matcher(name).replaceAll("-");
                L1.j_2.d(replaced, "replaceAll(...)");
                String trimmed = T1.i_2.q0(replaced, '-');
                // When q0 returns an empty string, the base name falls back to "profile", giving
                // "profile.rvpn"; the finished name is passed to arg1's Y.
                String fileName = (trimmed.length() == 0 ? "profile" : trimmed) + ".rvpn";
                ((c.e_2) arg1).Y(fileName);
                return unit;
            }
        }
    }
}
