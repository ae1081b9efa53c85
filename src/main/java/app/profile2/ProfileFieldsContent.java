/*
 * Renders three groups of profile form fields, selected by kind; each group reads two mutable
 * states and writes them back through cached setter lambdas. Kind 0 shows a name text field and a
 * "Colour" section, kind 1 shows DNS servers and MTU fields, and any other kind shows "Bypass
 * Domains" and "Tunnel Domains" sections. Each section gets its body from a PrivacySettingsContent
 * wrapped by R.b_2.b under a fixed key.
 */
package app.profile2;

import J.b0_2;
import K1.Function1;
import K1.Function2;
import L1.Lambda;
import app.settings.PrivacySettingsContent;
import ui.gesture.StateSetterLambda;
import x.K_2;
import x1.Unit;
import app.vpn.ui.VpnComposables;

public final class ProfileFieldsContent extends Lambda implements Function2 {
    /**
     * Values 0 and 1 pick their own branches; every other value reaches the default branch with
     * the two sections.
     */
    public final int kind;
    /**
     * Holds the first value of each branch: the name text, the DNS servers text, or the state
     * given to the bypass section.
     */
    public final b0_2 nameState;
    /**
     * The second state of each branch, read by the colour section, the MTU field or the tunnel
     * section.
     */
    public final b0_2 mtuState;

    public ProfileFieldsContent(b0_2 nameState, b0_2 mtuState, int kind) {
        super(2);
        this.kind = kind;
        this.nameState = nameState;
        this.mtuState = mtuState;
    }

    @Override // K1.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                J.p_2 composer = (J.p_2) obj;
                // When the flags masked with 11 equal 2 and composer.x() is true, only
                // composer.L() runs and no fields are emitted.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    String name = (String) this.nameState.getValue();
                    final b0_2 valueState = this.nameState;
                    // The setter is cached between composer.R(983999722) and composer.p(false). A
                    // new StateSetterLambda is built and stored with a0 only when
                    // composer.f(valueState) is true or composer.G() returns J.l_2.a; otherwise
                    // the same callback object goes to the field again.
                    composer.R(983999722);
                    boolean changed = composer.f(valueState);
                    Object rememberedValue = composer.G();
                    if (changed || rememberedValue == J.l_2.a) {
                        rememberedValue = new StateSetterLambda(valueState, 6);
                        composer.a0(rememberedValue);
                    }
                    Function1 onNameChange = (Function1) rememberedValue;
                    composer.p(false);
                    VpnComposables.LabeledTextField("Name", name, onNameChange, null, "Profile name", false, false, null, composer, 24582, 232);
                    VpnComposables.FieldSpacer(0, composer);
                    VpnComposables.Section("Colour", null, R.b_2.b(-1885852175, composer, new PrivacySettingsContent(this.mtuState, 1)), composer, 390, 2);
                    break;
                } else {
                    composer.L();
                    break;
                }
            case 1:
                J.p_2 composer2 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer2.x()) {
                    String dnsServers = (String) this.nameState.getValue();
                    final b0_2 valueState2 = this.nameState;
                    // Each field has its own group key and its own StateSetterLambda code, 11 for
                    // DNS and 12 for MTU, so the two setters are cached in separate groups.
                    composer2.R(984009069);
                    boolean changed2 = composer2.f(valueState2);
                    Object rememberedValue2 = composer2.G();
                    if (changed2 || rememberedValue2 == J.l_2.a) {
                        rememberedValue2 = new StateSetterLambda(valueState2, 11);
                        composer2.a0(rememberedValue2);
                    }
                    Function1 onDnsChange = (Function1) rememberedValue2;
                    composer2.p(false);
                    VpnComposables.LabeledTextField("DNS Servers", dnsServers, onDnsChange, null, "1.1.1.1, 8.8.8.8", true, false, null, composer2, 221190, 200);
                    VpnComposables.FieldSpacer(0, composer2);
                    String mtu = (String) this.mtuState.getValue();
                    final b0_2 valueState3 = this.mtuState;
                    composer2.R(984009383);
                    boolean changed3 = composer2.f(valueState3);
                    Object rememberedValue3 = composer2.G();
                    if (changed3 || rememberedValue3 == J.l_2.a) {
                        rememberedValue3 = new StateSetterLambda(valueState3, 12);
                        composer2.a0(rememberedValue3);
                    }
                    Function1 onMtuChange = (Function1) rememberedValue3;
                    composer2.p(false);
                    // Only this field gets the K_2(123) argument. ProfileSaver falls back to 1420
                    // as the MTU when its MTU text does not parse as an integer, which matches
                    // this placeholder.
                    VpnComposables.LabeledTextField("MTU", mtu, onMtuChange, null, "1420", true, false, new K_2(123), composer2, 12804102, 72);
                    break;
                } else {
                    composer2.L();
                    break;
                }
            default:
                J.p_2 composer3 = (J.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer3.x()) {
                    // Both sections reuse PrivacySettingsContent, with code 2 bound to nameState
                    // and code 3 bound to mtuState, each under its own fixed key.
                    VpnComposables.Section("Bypass Domains", null, R.b_2.b(433291606, composer3, new PrivacySettingsContent(this.nameState, 2)), composer3, 390, 2);
                    VpnComposables.FieldSpacer(0, composer3);
                    VpnComposables.Section("Tunnel Domains", null, R.b_2.b(-1936368001, composer3, new PrivacySettingsContent(this.mtuState, 3)), composer3, 390, 2);
                    break;
                } else {
                    composer3.L();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
