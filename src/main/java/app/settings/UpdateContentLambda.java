/*
 * Draws the main screen as a column inside the padding passed in. From top to bottom it shows a
 * status indicator, a reconnect card when reconnectState is true, the connect button, and either
 * the profile card or the no-profile card. These are followed by the connection stats and, when
 * present, an error message, separated by fixed spacers. The press handlers are
 * InstallPermissionLambda kind 0, DismissLambda kind 0 and DownloadButtonLambda. They are built
 * again on every drawing pass from the same captured holders and read those holders only when
 * pressed. Each composer.R call is matched by a later composer.p(false), and the closing
 * composer.p(true) matches composer.U.
 */
package app.settings;

import J.b0_2;
import J.g0;
import J.m0_2;

import android.content.Context;

import app.core.ConnectionStatus;
import app.core.ProfileSettings;
import app.core.VpnManager;
import app.profile.SessionInfo;
import app.vpn.ui.VpnComposables;

public final class UpdateContentLambda extends L1.k_2 implements K1.f_2 {
    public final K1.a_2 onProfileClick;
    public final b0_2 statusState;
    public final b0_2 reconnectState;
    public final b0_2 profileState;
    public final Context context;
    public final ProfileSettings settings;
    public final VpnManager vpn;
    public final c.e_2 scope;
    /**
     * permissionState, updateInfo and errorState hold the constructor's first, second and third
     * states. They are handed unchanged to both the reconnect and connect handlers.
     */
    public final b0_2 permissionState;
    public final b0_2 updateInfo;
    public final b0_2 errorState;
    public final b0_2 labelState;
    /**
     * statusText and statusSubtext are read through g() and passed as the third and fourth
     * arguments of ConnectionStats.
     */
    public final g0 statusText;
    public final g0 statusSubtext;
    /**
     * rxBytes and txBytes hold Numbers that are read as longs and passed as the fifth and sixth
     * arguments of ConnectionStats.
     */
    public final b0_2 rxBytes;
    public final b0_2 txBytes;
    public final b0_2 messageState;

    public UpdateContentLambda(K1.a_2 onProfileClick, b0_2 statusState, b0_2 reconnectState, b0_2 profileState, Context context, ProfileSettings profileSettings, VpnManager vpnManager, c.e_2 launcher, b0_2 firstState, b0_2 secondState, b0_2 thirdState, b0_2 labelState, g0 firstCounter, g0 secondCounter, b0_2 firstTotal, b0_2 secondTotal, b0_2 messageState) {
        super(3);
        this.onProfileClick = onProfileClick;
        this.statusState = statusState;
        this.reconnectState = reconnectState;
        this.profileState = profileState;
        this.context = context;
        this.settings = profileSettings;
        this.vpn = vpnManager;
        this.scope = launcher;
        this.permissionState = firstState;
        this.updateInfo = secondState;
        this.errorState = thirdState;
        this.labelState = labelState;
        this.statusText = firstCounter;
        this.statusSubtext = secondCounter;
        this.rxBytes = firstTotal;
        this.txBytes = secondTotal;
        this.messageState = messageState;
    }

    @Override
    public final Object g(Object o, Object o1, Object o2) {
        r.J_2 padding = (r.J_2) o;
        J.p_2 composer = (J.p_2) o1;
        int changed = ((Number) o2).intValue();
        L1.j_2.e(padding, "padding");
        // When the bits under mask 14 are all clear, composer.f is asked about padding and 4 or 2
        // is or-ed in. For example, changed 0 becomes 4 or 2, while changed 6 is left alone.
        if ((changed & 14) == 0) {
            changed |= composer.f(padding) ? 4 : 2;
        }
        // The whole body is skipped only when changed masked with 91 equals 18 and composer.x() is
        // true. Changed 18 with composer.x() false still draws everything, and changed 22 masks to
        // 18 as well.
        if ((changed & 91) == 18 && composer.x()) {
            composer.L();
        } else {
            V.n_2 modifier = V.n_2.a;
            V.q_2 scrolled = app.kotlin.D.V(androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.b, padding), app.kotlin.D.S(composer));
            // edge (24) sets this padding and also the top, reconnect and bottom spacers, so
            // changing it moves all four.
            float edge = 24;
            V.q_2 padded = androidx.compose.foundation.layout.b_2.i(scrolled, edge, 0.0f, 2);
            r.t_2 columnPolicy = r.r_2.a(r.k_2.c, V.b_2.q, composer, 48);
            int compositeKey = composer.P;
            m0_2 locals = composer.m();
            V.q_2 materialized = V.a_2.d(composer, padded);
            s0.j_2.c.getClass();
            s0.n_2 factory = s0.i_2.b;
            composer.U();
            // composer.O being true takes the factory path; otherwise composer.d0 is called. After
            // either, the column policy, locals and modifier are set in that order.
            if (composer.O) {
                composer.l(factory);
            } else {
                composer.d0();
            }
            J.d_2.P(composer, s0.i_2.e, columnPolicy);
            J.d_2.P(composer, s0.i_2.d, locals);
            s0.h_2 setKeyHash = s0.i_2.f;
            // The key entry is rewritten when composer.O is true or when the value from
            // composer.G() differs from compositeKey, so an unchanged key is left as it is.
            if (composer.O || !L1.j_2.a(composer.G(), Integer.valueOf(compositeKey))) {
                B.m_2.l(compositeKey, composer, compositeKey, setKeyHash);
            }
            J.d_2.P(composer, s0.i_2.c, materialized);
            r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, edge));
            VpnComposables.StatusIndicator((ConnectionStatus) statusState.getValue(), (Boolean) reconnectState.getValue(), composer, 0);
            // The reconnect spacer and card are emitted only while reconnectState holds true. The
            // card's first argument is true when a profile is selected.
            composer.R(-54736995);
            if (((Boolean) reconnectState.getValue()).booleanValue()) {
                r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, edge));
                VpnComposables.ReconnectCard(this.profileState.getValue() != null, new InstallPermissionLambda(this.profileState, this.context, this.settings, this.vpn, this.scope, this.permissionState, this.updateInfo, this.errorState), new DismissLambda(this.vpn, 0), composer, 0);
            }
            composer.p(false);
            r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 32));
            // The button gets the width 240, the reconnect flag as its fourth argument, and 384 as
            // its last argument.
            VpnComposables.ConnectButton((ConnectionStatus) statusState.getValue(), new DownloadButtonLambda(this.vpn, reconnectState, this.profileState, this.context, this.settings, this.scope, this.permissionState, this.updateInfo, this.errorState, statusState), androidx.compose.foundation.layout.c_2.i(modifier, 240), ((Boolean) reconnectState.getValue()).booleanValue(), composer, 384);
            r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 28));
            // profileState is read again inside the branch, and the inner null check guards that
            // second read before ProfileCard is called.
            if (profileState.getValue() != null) {
                composer.R(-54735349);
                SessionInfo profile = (SessionInfo) profileState.getValue();
                if (profile != null) {
                    VpnComposables.ProfileCard(profile, this.onProfileClick, composer, 8);
                }
                composer.p(false);
            } else {
                composer.R(-54735107);
                VpnComposables.NoProfileCard(this.onProfileClick, composer, 0);
                composer.p(false);
            }
            r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 16));
            // The stats take the status, the label text, the two g() values and the two totals as
            // longs.
            VpnComposables.ConnectionStats((ConnectionStatus) statusState.getValue(), (String) this.labelState.getValue(), this.statusText.g(), this.statusSubtext.g(), ((Number) this.rxBytes.getValue()).longValue(), ((Number) this.txBytes.getValue()).longValue(), composer, 0);
            String message = (String) this.messageState.getValue();
            composer.R(-54734469);
            // A null message draws neither the error text nor the 16 spacer above it.
            if (message != null) {
                r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 16));
                VpnComposables.ErrorMessage(message, composer, 0);
            }
            composer.p(false);
            r.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, edge));
            composer.p(true);
        }
        return x1.l_2.a;
    }
}
