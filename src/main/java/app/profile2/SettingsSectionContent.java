/*
 * Builds three settings sections as composable bodies, chosen by kind: server connection fields,
 * split-tunnel and ad-blocking switches, and export options with passphrase entry. Each field
 * reads one of the three states on every call to h and gets a StateSetter over that same state, so
 * an edit writes back into the state the field displays. Setters are kept between calls through
 * composer.G() and composer.a0 and rebuilt only when composer.f flags their state or the stored
 * value is the J.l_2.a marker. Every composer.R(...) is closed by a composer.p(false) in the same
 * branch, and every composer.U() by a composer.p(true), in nested order.
 */
package app.profile2;

import G.L2;
import G.P1_2;

import J.b0_2;
import J.m0_2;

import androidx.compose.foundation.layout.FillElement;

import app.vpn.ui.VpnComposables;

import java.util.List;

import ui.gesture.StateSetter;

public final class SettingsSectionContent extends L1.k_2 implements K1.e_2 {
    /**
     * Selects the section in h: 0 is the server section, 1 the tunnel section, and any other value
     * the export options.
     */
    public final int kind;
    public final b0_2 firstState;
    public final b0_2 secondState;
    public final b0_2 thirdState;

    /**
     * thirdState holds the pinned fingerprint for kind 0, the selected
     * countries for kind 1, and the include-key flag otherwise. firstState holds the address,
     * split-tunnel flag or passphrase. secondState holds the trust flag, ad-blocking flag or
     * passphrase confirmation.
     */
    public SettingsSectionContent(b0_2 firstState, b0_2 secondState, b0_2 thirdState, int kind) {
        super(2);
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                // Server address, trust-on-first-use switch and pinned fingerprint
                J.p_2 composer = (J.p_2) composerArg;
                // Emission is skipped when changed & 11 equals 2 and composer.x() is true, and
                // only composer.L() runs; changed 2 or 6 meets the mask (6 & 11 = 2) while 3 does
                // not, and the other two cases use the same test.
                if ((((Number) changedArg).intValue() & 11) == 2 && composer.x()) {
                    composer.L();
                } else {
                    b0_2 addressState = this.firstState;
                    String address = (String) addressState.getValue();
                    composer.R(984000408);
                    boolean addressChanged = composer.f(addressState);
                    Object addressSetter = composer.G();
                    // The same marker serves all three setter checks in this case, so a first call
                    // always builds each setter.
                    J.V_2 empty = J.l_2.a;
                    // Without this check a new StateSetter would be built on every call; here it
                    // is rebuilt only when addressState itself is flagged.
                    if (addressChanged || addressSetter == empty) {
                        addressSetter = new StateSetter(addressState, 8);
                        composer.a0(addressSetter);
                    }
                    K1.c_2 onAddressChange = (K1.c_2) addressSetter;
                    composer.p(false);
                    VpnComposables.DropdownField("Server Address", address, onAddressChange, null, "wss://vpn.example.com/api/v1/ws", true, false, null, composer, 221190, 200);
                    VpnComposables.Divider(0, composer);
                    b0_2 trustState = this.secondState;
                    // trustState must hold a non-null Boolean, because the cast value is unboxed
                    // into a primitive and a null would throw NullPointerException.
                    boolean trust = (Boolean) trustState.getValue();
                    composer.R(984000771);
                    boolean trustChanged = composer.f(trustState);
                    Object trustSetter = composer.G();
                    if (trustChanged || trustSetter == empty) {
                        // Each state has its own StateSetter variant number: 8, 9 and 10 here, 13
                        // to 15 in the tunnel case and 18 to 20 in the export case, with no number
                        // shared between states.
                        trustSetter = new StateSetter(trustState, 9);
                        composer.a0(trustSetter);
                    }
                    K1.c_2 onTrustChange = (K1.c_2) trustSetter;
                    composer.p(false);
                    VpnComposables.SwitchRow("Trust on First Use", trust, onTrustChange, null, composer, 6, 8);
                    VpnComposables.Divider(0, composer);
                    b0_2 fingerprintState = this.thirdState;
                    String fingerprint = (String) fingerprintState.getValue();
                    composer.R(984001025);
                    boolean fingerprintChanged = composer.f(fingerprintState);
                    Object fingerprintSetter = composer.G();
                    if (fingerprintChanged || fingerprintSetter == empty) {
                        fingerprintSetter = new StateSetter(fingerprintState, 10);
                        composer.a0(fingerprintSetter);
                    }
                    K1.c_2 onFingerprintChange = (K1.c_2) fingerprintSetter;
                    composer.p(false);
                    // The fingerprint field is built exactly like the address field, with the same
                    // flag arguments, and differs only in its label, placeholder text and setter
                    // variant.
                    VpnComposables.DropdownField("Server Fingerprint", fingerprint, onFingerprintChange, null, "auto-pinned on first connect", true, false, null, composer, 221190, 200);
                }
                return x1.l_2.a;
            }
            case 1: {
                // Split tunnel switch with its country list, and ad blocking switch
                J.p_2 composer = (J.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer.x()) {
                    composer.L();
                } else {
                    b0_2 splitTunnelState = this.firstState;
                    // splitTunnelState must hold a non-null Boolean for the same unboxing reason
                    // as the trust flag.
                    boolean splitTunnel = (Boolean) splitTunnelState.getValue();
                    composer.R(984010003);
                    boolean splitTunnelChanged = composer.f(splitTunnelState);
                    Object splitTunnelSetter = composer.G();
                    J.V_2 empty = J.l_2.a;
                    if (splitTunnelChanged || splitTunnelSetter == empty) {
                        splitTunnelSetter = new StateSetter(splitTunnelState, 13);
                        composer.a0(splitTunnelSetter);
                    }
                    K1.c_2 onSplitTunnelChange = (K1.c_2) splitTunnelSetter;
                    composer.p(false);
                    VpnComposables.SwitchRow("Split Tunnel", splitTunnel, onSplitTunnelChange, "Bypass VPN for specified countries", composer, 3078, 0);
                    // This group wraps the whole conditional block and is closed by the
                    // composer.p(false) after the if, on both the true and the false path, so the
                    // group count is the same whether or not the country list is shown.
                    composer.R(1507557985);
                    if (((Boolean) splitTunnelState.getValue()).booleanValue()) {
                        VpnComposables.Divider(0, composer);
                        // The column modifier applies c_2.e with 56 and then b_2.h with 16 and 12
                        // on top of c_2.a, the FillElement also used for the passphrase fields.
                        V.q_2 columnModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.a, 56, 0.0f, 2), 16, 12);
                        r.t_2 measurePolicy = r.r_2.a(r.k_2.c, V.b_2.p, composer, 0);
                        // The key is read from composer.P before the node is emitted and compared
                        // below against composer.G() to decide whether it has to be written again.
                        int compositeKey = composer.P;
                        m0_2 locals = composer.m();
                        V.q_2 materialized = V.a_2.d(composer, columnModifier);
                        s0.j_2.c.getClass();
                        s0.n_2 nodeFactory = s0.i_2.b;
                        // Emit the column layout node
                        composer.U();
                        // When composer.O is true the node is created from nodeFactory through
                        // composer.l; otherwise composer.d0() is called and no factory is used.
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.d0();
                        }
                        // The measure policy, locals and materialized modifier are each written
                        // through J.d_2.P with their own s0.i_2 setter; the key is written only
                        // when composer.O is true or the stored value differs from compositeKey.
                        J.d_2.P(composer, s0.i_2.e, measurePolicy);
                        J.d_2.P(composer, s0.i_2.d, locals);
                        s0.h_2 setCompositeKey = s0.i_2.f;
                        if (composer.O || !L1.j_2.a(composer.G(), compositeKey)) {
                            B.m_2.l(compositeKey, composer, compositeKey, setCompositeKey);
                        }
                        J.d_2.P(composer, s0.i_2.c, materialized);
                        b0_2 countriesState = this.thirdState;
                        // The countries value is cast to a raw List and handed on unchanged, and
                        // the picker's setter uses variant 14.
                        List countries = (List) countriesState.getValue();
                        composer.R(984010598);
                        boolean countriesChanged = composer.f(countriesState);
                        Object countriesSetter = composer.G();
                        if (countriesChanged || countriesSetter == empty) {
                            countriesSetter = new StateSetter(countriesState, 14);
                            composer.a0(countriesSetter);
                        }
                        K1.c_2 onCountriesChange = (K1.c_2) countriesSetter;
                        composer.p(false);
                        VpnComposables.CountryPicker(countries, onCountriesChange, composer, 8);
                        // This closes the column begun by composer.U() inside the if, so opening
                        // and closing both happen only on the split-tunnel path.
                        composer.p(true);
                    }
                    composer.p(false);
                    VpnComposables.Divider(0, composer);
                    // The ad-blocking switch follows the split-tunnel block unconditionally, so it
                    // shows whether or not split tunnelling is on.
                    b0_2 blockAdsState = this.secondState;
                    // blockAdsState must hold a non-null Boolean for the same unboxing reason as
                    // the other switches.
                    boolean blockAds = (Boolean) blockAdsState.getValue();
                    composer.R(984010980);
                    boolean blockAdsChanged = composer.f(blockAdsState);
                    Object blockAdsSetter = composer.G();
                    if (blockAdsChanged || blockAdsSetter == empty) {
                        blockAdsSetter = new StateSetter(blockAdsState, 15);
                        composer.a0(blockAdsSetter);
                    }
                    K1.c_2 onBlockAdsChange = (K1.c_2) blockAdsSetter;
                    composer.p(false);
                    VpnComposables.SwitchRow("Block Ads", blockAds, onBlockAdsChange, "Block advertisements using built-in domain lists", composer, 3078, 0);
                }
                return x1.l_2.a;
            }
            default: {
                // Export options: identity key checkbox, passphrase and its confirmation
                J.p_2 composer = (J.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer.x()) {
                    composer.L();
                } else {
                    V.n_2 modifier = V.n_2.a;
                    // The outer column is emitted through the same node steps as the tunnel column
                    // but with the plain modifier, and it holds the checkbox row, the hint and
                    // both passphrase fields.
                    r.t_2 columnPolicy = r.r_2.a(r.k_2.c, V.b_2.p, composer, 0);
                    int columnKey = composer.P;
                    m0_2 columnLocals = composer.m();
                    V.q_2 columnModifier = V.a_2.d(composer, modifier);
                    s0.j_2.c.getClass();
                    s0.n_2 nodeFactory = s0.i_2.b;
                    // Emit the outer column layout node
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    s0.h_2 setMeasurePolicy = s0.i_2.e;
                    J.d_2.P(composer, setMeasurePolicy, columnPolicy);
                    s0.h_2 setLocals = s0.i_2.d;
                    J.d_2.P(composer, setLocals, columnLocals);
                    s0.h_2 setCompositeKey = s0.i_2.f;
                    if (composer.O || !L1.j_2.a(composer.G(), columnKey)) {
                        B.m_2.l(columnKey, composer, columnKey, setCompositeKey);
                    }
                    s0.h_2 setModifier = s0.i_2.c;
                    J.d_2.P(composer, setModifier, columnModifier);
                    V.h_2 verticalAlignment = V.b_2.n;
                    // The row reuses nodeFactory and the same four s0.i_2 setters as the column;
                    // only its policy (built with V.b_2.n and 48), its locals, its key and its
                    // modifier differ.
                    r.P_2 rowPolicy = r.O_2.a(r.k_2.a, verticalAlignment, composer, 48);
                    int rowKey = composer.P;
                    m0_2 rowLocals = composer.m();
                    V.q_2 rowModifier = V.a_2.d(composer, modifier);
                    // Emit the checkbox row layout node
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    J.d_2.P(composer, setMeasurePolicy, rowPolicy);
                    J.d_2.P(composer, setLocals, rowLocals);
                    if (composer.O || !L1.j_2.a(composer.G(), rowKey)) {
                        B.m_2.l(rowKey, composer, rowKey, setCompositeKey);
                    }
                    J.d_2.P(composer, setModifier, rowModifier);
                    b0_2 includeKeyState = this.thirdState;
                    boolean includeKey = (Boolean) includeKeyState.getValue();
                    composer.R(-969714611);
                    boolean includeKeyChanged = composer.f(includeKeyState);
                    Object includeKeySetter = composer.G();
                    J.V_2 empty = J.l_2.a;
                    if (includeKeyChanged || includeKeySetter == empty) {
                        includeKeySetter = new StateSetter(includeKeyState, 18);
                        composer.a0(includeKeySetter);
                    }
                    K1.c_2 onIncludeKeyChange = (K1.c_2) includeKeySetter;
                    composer.p(false);
                    // The checkbox gets the includeKey value read above and the variant 18 setter,
                    // and the text after it stays in the row until the row's composer.p(true).
                    G.T_2.a(includeKey, onIncludeKeyChange, null, false, null, composer, 0);
                    L2.b("Include my identity key", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    composer.p(true);
                    // The hint reads includeKeyState again rather than using the local; true gives
                    // the key-inclusion text and false the text about registering as a new device
                    // with an optional passphrase.
                    String hint = ((Boolean) includeKeyState.getValue()).booleanValue() ? "The identity key is what makes this device known to your servers. Include it to move this profile to another device without re-registering. The file will be encrypted with your passphrase." : "Without the identity key, the other device registers as a new device. Enter a passphrase to encrypt the file, or leave it empty for an unencrypted file.";
                    J.y_2 colorsLocal = w1.c_2.c;
                    // Unlike the checkbox label, the hint takes its colour from field f of the
                    // w1.a_2 value that composer.k returns for w1.c_2.c.
                    L2.b(hint, null, ((w1.a_2) composer.k(colorsLocal)).f, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 12));
                    b0_2 passphraseState = this.firstState;
                    String passphrase = (String) passphraseState.getValue();
                    // A new H0.t_2 is built on every call for each of the two passphrase fields
                    // and passed as their eighth argument.
                    H0.t_2 passphraseMask = new H0.t_2();
                    FillElement fillWidth = androidx.compose.foundation.layout.c_2.a;
                    composer.R(-969713643);
                    boolean passphraseChanged = composer.f(passphraseState);
                    Object passphraseSetter = composer.G();
                    if (passphraseChanged || passphraseSetter == empty) {
                        passphraseSetter = new StateSetter(passphraseState, 19);
                        composer.a0(passphraseSetter);
                    }
                    K1.c_2 onPassphraseChange = (K1.c_2) passphraseSetter;
                    composer.p(false);
                    // The passphrase label is built through R.b_2.b with a G.n_2 given
                    // includeKeyState, while the confirmation field uses a fixed label from
                    // ComposableSingletons$ProfileSectionsKt.
                    R.a_2 passphraseLabel = R.b_2.b(-1099982645, composer, new G.n_2(includeKeyState, 8));
                    // The seventh argument is the constant false here, whereas the confirmation
                    // field receives the computed mismatch flag in that position.
                    P1_2.a(passphrase, onPassphraseChange, fillWidth, false, null, passphraseLabel, false, passphraseMask, null, null, true, 0, 0, null, null, composer, 1573248, 8241080);
                    r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 8));
                    b0_2 confirmState = this.secondState;
                    String confirmation = (String) confirmState.getValue();
                    H0.t_2 confirmationMask = new H0.t_2();
                    // The confirmation is flagged once it is non-empty and differs from the passphrase
                    boolean mismatch = ((String) confirmState.getValue()).length() > 0 && !L1.j_2.a((String) passphraseState.getValue(), (String) confirmState.getValue());
                    composer.R(-969713168);
                    boolean confirmChanged = composer.f(confirmState);
                    Object confirmSetter = composer.G();
                    if (confirmChanged || confirmSetter == empty) {
                        confirmSetter = new StateSetter(confirmState, 20);
                        composer.a0(confirmSetter);
                    }
                    K1.c_2 onConfirmChange = (K1.c_2) confirmSetter;
                    composer.p(false);
                    // mismatch sits in the seventh argument. For example, passphrase "secret12"
                    // with confirmation "secret1" gives true, and an empty confirmation gives
                    // false whatever the passphrase.
                    P1_2.a(confirmation, onConfirmChange, fillWidth, false, null, ComposableSingletons$ProfileSectionsKt.confirmPassphraseLabel, mismatch, confirmationMask, null, null, true, 0, 0, null, null, composer, 1573248, 8232888);
                    composer.R(1321752446);
                    // The hint shows only for lengths 1 to 7: "abc" (3) shows it, while an empty
                    // passphrase or "abcdefgh" (8) does not, so leaving the passphrase empty is
                    // never flagged.
                    if (((String) passphraseState.getValue()).length() > 0 && ((String) passphraseState.getValue()).length() < 8) {
                        // The length hint uses colour field l, which differs from the field f used
                        // for the include-key hint.
                        L2.b("At least 8 characters", null, ((w1.a_2) composer.k(colorsLocal)).l, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                    }
                    // This closes the length-hint group, and the composer.p(true) after it closes
                    // the outer column opened at the start of this branch.
                    composer.p(false);
                    composer.p(true);
                }
                return x1.l_2.a;
            }
        }
    }
}
