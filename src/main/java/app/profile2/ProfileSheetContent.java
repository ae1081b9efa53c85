/*
 * Emits the body of a profile editing sheet, invoked with a column scope, a composer and a
 * changed-flags int. Inside one outer column it places a header from VpnComposables.ExitServerRow.
 * Below that, a padded block holds titled cards for profile, server, identity, network, traffic
 * and domain fields, the exit server list with remembered per-index delete actions, and an
 * optional error subtitle. The same block also holds a menu row with a server picker and a hint
 * when serverList is empty, plus a delete card when both onDelete and profile are set. Each card
 * gets its own lambda over the constructor's state objects, so those states are shared with the
 * children.
 */
package app.profile2;

import G.K0_2;
import G.L2;
import G.T2;
import G.U2;
import G.h1_2;

import J.b0_2;
import J.m0_2;

import app.core.IdentityStore;
import app.profile.SessionInfo;
import app.ui.ActionHandlerLambda;
import app.ui.AppColors;
import app.ui.AppColorsLocal;
import app.ui.IndexedServerLambda;
import app.ui.ProfileDraft;
import app.ui.ComposeUtils;
import app.ui.ColorPickerState;
import app.ui.ToggleLambda;
import app.vpn.ui.VpnComposables;
import app.profile.ProfileRepository;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import java.util.ArrayList;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileSheetContent extends Lambda implements Function3 {
    public final SessionInfo profile;
    public final boolean expanded;
    public final ProfileDraft sheetState;
    public final Function0 onDismiss;
    public final boolean showProfiles;
    /**
     * servers only goes into ProfileFormState; serverList is the list that decides serversExist
     * and feeds ServerPickerLambda.
     */
    public final ArrayList servers;
    public final IdentityStore identityStore;
    public final String serverKey;
    public final h1_2 drawerState;
    public final b0_2 profileNameState;
    public final b0_2 profileIdState;
    public final b0_2 profileKeyState;
    public final b0_2 profileUrlState;
    public final b0_2 profileTagState;
    public final b0_2 serverNameState;
    public final b0_2 serverUrlState;
    public final b0_2 serverKeyState;
    public final b0_2 trafficState;
    public final b0_2 trafficLimitState;
    public final b0_2 domainState;
    public final b0_2 domainListState;
    public final b0_2 domainFilterState;
    /**
     * Iterated in the exit server loop and also captured by each IndexedServerLambda together with
     * that item's index.
     */
    public final T.r_2 exitServers;
    public final String subtitle;
    public final Function0 onDelete;
    public final b0_2 serverEnabledState;
    public final c.e_2 onServerSelected;
    public final b0_2 selectedServer;
    public final ArrayList serverList;
    /**
     * Read as the Boolean first argument of G.p_2.a and shared by both ToggleLambda callbacks and
     * ServerPickerLambda, so they all act on one value.
     */
    public final b0_2 defaultProfileState;
    public final ColorPickerState colorPicker;
    /**
     * identityState through extraState are read only to build IdentityKeyContent.
     */
    public final b0_2 identityState;
    public final b0_2 networkState;
    public final b0_2 trafficToggleState;
    public final ProfileRepository repositoryHolder;
    public final Context context;
    public final b0_2 domainsHolder;
    public final c.e_2 onServerAdded;
    public final b0_2 extraState;

    public ProfileSheetContent(SessionInfo profile, boolean expanded, ProfileDraft sheetState,
                               Function0 onDismiss, boolean showProfiles, ArrayList servers,
                               IdentityStore identityStore, String serverKey, h1_2 drawerState,
                               b0_2 profileNameState, b0_2 profileIdState,
                               b0_2 profileKeyState, b0_2 profileUrlState,
                               b0_2 profileTagState, b0_2 serverNameState,
                               b0_2 serverUrlState, b0_2 serverKeyState,
                               b0_2 trafficState, b0_2 trafficLimitState,
                               b0_2 domainState, b0_2 domainListState,
                               b0_2 domainFilterState, T.r_2 exitServers,
                               String subtitle, Function0 onDelete, b0_2 serverEnabledState,
                               c.e_2 onServerSelected, b0_2 selectedServer,
                               ArrayList serverList, b0_2 defaultProfileState,
                               ColorPickerState colorPicker, b0_2 identityState,
                               b0_2 networkState, b0_2 trafficToggleState,
                               ProfileRepository repositoryHolder, Context context,
                               b0_2 domainsHolder, c.e_2 onServerAdded,
                               b0_2 extraState) {
        // Arity 3 matches invoke's scope, composer and changed-flags arguments.
        super(3);
        this.profile = profile;
        this.expanded = expanded;
        this.sheetState = sheetState;
        this.onDismiss = onDismiss;
        this.showProfiles = showProfiles;
        this.servers = servers;
        this.identityStore = identityStore;
        this.serverKey = serverKey;
        this.drawerState = drawerState;
        this.profileNameState = profileNameState;
        this.profileIdState = profileIdState;
        this.profileKeyState = profileKeyState;
        this.profileUrlState = profileUrlState;
        this.profileTagState = profileTagState;
        this.serverNameState = serverNameState;
        this.serverUrlState = serverUrlState;
        this.serverKeyState = serverKeyState;
        this.trafficState = trafficState;
        this.trafficLimitState = trafficLimitState;
        this.domainState = domainState;
        this.domainListState = domainListState;
        this.domainFilterState = domainFilterState;
        this.exitServers = exitServers;
        this.subtitle = subtitle;
        this.onDelete = onDelete;
        this.serverEnabledState = serverEnabledState;
        this.onServerSelected = onServerSelected;
        this.selectedServer = selectedServer;
        this.serverList = serverList;
        this.defaultProfileState = defaultProfileState;
        this.colorPicker = colorPicker;
        this.identityState = identityState;
        this.networkState = networkState;
        this.trafficToggleState = trafficToggleState;
        this.repositoryHolder = repositoryHolder;
        this.context = context;
        this.domainsHolder = domainsHolder;
        this.onServerAdded = onServerAdded;
        this.extraState = extraState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        r.u_2 columnScope = (r.u_2) scopeArg;
        J.p_2 composer = (J.p_2) composerArg;
        int changed = ((Number) changedArg).intValue();

        // A null scope fails here with an exception naming $this$ModalBottomSheet, before anything
        // is emitted.
        Intrinsics.checkNotNullParameter(columnScope, "$this$ModalBottomSheet");

        // The body is skipped only when changed & 0x51 equals 16 and composer.x() is true: changed
        // 16 gives 16 and can skip, while 17 gives 17 and 80 gives 80, and both of those run the
        // body.
        if ((changed & 0x51) == 16 && composer.x()) {
            composer.L();
        } else {
            // fillElement is the base of three modifiers: the insets one here, the 16 padding of
            // the inner block and the 48 from c_2.e for the menu row.
            FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
            V.q_2 insetsModifier = app.kotlin.D.V(fillElement, app.kotlin.D.S(composer));

            r.d_2 top = r.k_2.c;
            V.g_2 center = V.b_2.p;

            r.t_2 columnPolicy = r.r_2.a(top, center, composer, 0);
            int compositeKeyHash = composer.P;
            m0_2 compositionLocal = composer.m();
            V.q_2 nodeModifier = V.a_2.d(composer, insetsModifier);

            s0.j_2.c.getClass();
            // constructor and setCompositeKeyHash are read once here and reused by the three
            // nested blocks below, which follow the same U(), l or d0, J.d_2.P order as this one.
            s0.n_2 constructor = s0.i_2.b;
            composer.U();

            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.d0();
            }

            J.d_2.P(composer, s0.i_2.e, columnPolicy);
            J.d_2.P(composer, s0.i_2.d, compositionLocal);

            s0.h_2 setCompositeKeyHash = s0.i_2.f;
            if (composer.O || !Intrinsics.areEqual(composer.G(), compositeKeyHash)) {
                ComposeUtils.updateIfChanged(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }

            // The four U() calls in this method are closed in reverse by the four p(true) calls
            // near the end, so this outer column stays open until the last of them.
            J.d_2.P(composer, s0.i_2.c, nodeModifier);

            SessionInfo currentProfile = this.profile;
            // Title and selectedProfile both hinge on profile: with profile null the title is New
            // Profile and selectedProfile is null even if sheetState is set; with both set,
            // selectedProfile is sheetState.
            String title = currentProfile == null ? "New Profile" : "Edit Profile";

            ProfileDraft draft = this.sheetState;
            ProfileDraft selectedProfile = draft != null && currentProfile != null ? this.sheetState : null;

            boolean isExpanded = this.expanded;
            Function0 dismissHandler = this.onDismiss;
            boolean showProfiles = this.showProfiles;

            // A new ProfileFormState is built on every invocation from servers, profile,
            // identityStore, serverKey, drawerState and thirteen states.
            ProfileFormState formState = new ProfileFormState(this.servers, currentProfile, this.identityStore, this.serverKey, this.drawerState,
                    this.profileNameState, this.profileIdState, this.profileKeyState, this.profileUrlState, this.profileTagState,
                    this.serverNameState, this.serverUrlState, this.serverKeyState, this.trafficState, this.trafficLimitState,
                    this.domainState, this.domainListState, this.domainFilterState);

            VpnComposables.ExitServerRow(title, isExpanded, selectedProfile, dismissHandler, formState, showProfiles, composer, 0);

            V.q_2 paddingModifier = androidx.compose.foundation.layout.b_2.i(fillElement, 16, 0.0f, 2);

            // Built by the same r.r_2.a call as the outer column, with r.k_2.g(20) in place of
            // r.k_2.c; this block holds everything after the header and is closed by the first of
            // the final two p(true) calls.
            r.t_2 rowPolicy = r.r_2.a(r.k_2.g(20), center, composer, 6);
            int rowHash = composer.P;
            m0_2 rowLocals = composer.m();
            V.q_2 rowModifier = V.a_2.d(composer, paddingModifier);

            composer.U();
            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.d0();
            }

            J.d_2.P(composer, s0.i_2.e, rowPolicy);
            J.d_2.P(composer, s0.i_2.d, rowLocals);

            if (composer.O || !Intrinsics.areEqual(composer.G(), rowHash)) {
                ComposeUtils.updateIfChanged(rowHash, composer, rowHash, setCompositeKeyHash);
            }

            J.d_2.P(composer, s0.i_2.c, rowModifier);

            VpnComposables.SectionTitle("Profile", composer, 6);

            // ProfileFieldsContent serves the Profile, Network and Domains cards with tags 0, 1
            // and 2, and SettingsSectionContent serves Server and Traffic with tags 0 and 1, each
            // over its own states.
            VpnComposables.InfoCard(R.b_2.b(-459347722, composer, new ProfileFieldsContent(this.profileNameState, this.profileIdState, 0)), composer, 6);
            VpnComposables.SectionTitle("Server", composer, 6);
            VpnComposables.InfoCard(R.b_2.b(-411535713, composer, new SettingsSectionContent(this.profileKeyState, this.profileTagState, this.profileUrlState, 0)), composer, 6);
            VpnComposables.SectionTitle("Exit Servers", composer, 6);

            // R(-757919501) wraps the whole loop and is closed by the p(false) after it, so an
            // empty list still leaves the calls balanced.
            composer.R(-757919501);
            T.r_2 exitServers = this.exitServers;
            ListIterator iterator = exitServers.listIterator();
            int index2 = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int currentIndex = index2 + 1;
                // index2 can only be negative after wrapping past Integer.MAX_VALUE items; that
                // case stops in throwIndexOverflow.
                if (index2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                ExitServer item = (ExitServer) next;
                boolean isSelected = ((Boolean) this.serverEnabledState.getValue()).booleanValue();
                c.e_2 singleClick = this.onServerSelected;
                b0_2 longClick = this.selectedServer;
                // ActionHandlerLambda with tag 13 captures this item with onServerSelected and
                // selectedServer; it is built fresh on each pass, unlike the delete action below.
                ActionHandlerLambda stateLambda = new ActionHandlerLambda(item, singleClick, longClick, 13);

                composer.R(984001969);
                // The non-short-circuit | makes both f(exitServers) and d(index2) run on every
                // pass, so neither check is skipped when the other is already true.
                boolean serverChanged = composer.f(exitServers) | composer.d(index2);
                Object empty = J.l_2.a;
                Object rememberedValue = composer.G();

                // The IndexedServerLambda is rebuilt and stored with a0 when either check is true
                // or G() returned the J.l_2.a marker; otherwise the object returned by G() is
                // reused as the delete action.
                if (serverChanged || rememberedValue == empty) {
                    Object deleteAction = new IndexedServerLambda(index2, 1, exitServers);
                    composer.a0(deleteAction);
                    rememberedValue = deleteAction;
                }

                Function0 deleteLambda = (Function0) rememberedValue;
                composer.p(false);

                VpnComposables.ExitServerItem(item, isSelected, stateLambda, deleteLambda, composer, 0);

                // The index advances only after the item is emitted, so item k is paired with
                // index k starting at 0.
                index2 = currentIndex;
            }
            composer.p(false);

            String subtitleText = this.subtitle;
            composer.R(-757918970);
            // The subtitle appears only when non-null, in the error color with 8 as the first
            // b_2.j amount; R(-757918970) and the following p(false) bracket it either way.
            if (subtitleText != null) {
                B0.K_2 captionStyle = ((T2) composer.k(U2.a)).l;
                long errorColor = ((AppColors) composer.k(AppColorsLocal.LOCAL)).error;

                V.q_2 subtitleModifier = androidx.compose.foundation.layout.b_2.j(V.n_2.a, 8, 0.0f, 0.0f, 0.0f, 14);

                L2.b(subtitleText, subtitleModifier, errorColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 65528);
            }
            composer.p(false);

            // The menu row takes 48 through c_2.e over fillElement and uses V.b_2.n; it is closed
            // by the p(true) right after the hint.
            V.q_2 heightModifier = androidx.compose.foundation.layout.c_2.e(fillElement, 48, 0.0f, 2);
            V.h_2 centerVertical = V.b_2.n;

            r.P_2 addServerPolicy = r.O_2.a(r.k_2.a, centerVertical, composer, 48);
            int addServerHash = composer.P;
            m0_2 addServerLocals = composer.m();
            V.q_2 addServerModifier = V.a_2.d(composer, heightModifier);

            composer.U();
            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.d0();
            }

            J.d_2.P(composer, s0.i_2.e, addServerPolicy);
            J.d_2.P(composer, s0.i_2.d, addServerLocals);

            if (composer.O || !Intrinsics.areEqual(composer.G(), addServerHash)) {
                ComposeUtils.updateIfChanged(addServerHash, composer, addServerHash, setCompositeKeyHash);
            }

            J.d_2.P(composer, s0.i_2.c, addServerModifier);

            ArrayList availableServers = this.serverList;
            // serversExist drives three things: the third argument of the K0_2.g button, the
            // NoProfileLambda content, and whether the hint below is shown; an empty serverList
            // gives false.
            boolean serversExist = !availableServers.isEmpty();

            // This inner block holds the button and the G.p_2.a menu and is closed by the first
            // p(true) after them.
            app.layout.F_2 innerPolicy = r.o_2.e(V.b_2.d, false);

            int innerHash = composer.P;
            m0_2 innerLocals = composer.m();
            V.q_2 innerModifier = V.a_2.d(composer, V.n_2.a);

            composer.U();
            if (composer.O) {
                composer.l(constructor);
            } else {
                composer.d0();
            }

            J.d_2.P(composer, s0.i_2.e, innerPolicy);
            J.d_2.P(composer, s0.i_2.d, innerLocals);

            if (composer.O || !Intrinsics.areEqual(composer.G(), innerHash)) {
                ComposeUtils.updateIfChanged(innerHash, composer, innerHash, setCompositeKeyHash);
            }

            J.d_2.P(composer, s0.i_2.c, innerModifier);

            composer.R(984003029);
            b0_2 menuState = this.defaultProfileState;
            // As in the loop, the ToggleLambda with tag 15 is stored through a0 only when
            // f(menuState) is true or G() returns the J.l_2.a marker; otherwise the stored one is
            // reused.
            boolean menuChanged = composer.f(menuState);
            Object empty = J.l_2.a;
            Object currentCallback = composer.G();

            if (menuChanged || currentCallback == empty) {
                Object openAction = new ToggleLambda(menuState, 15);
                composer.a0(openAction);
                currentCallback = openAction;
            }

            Function0 actionCallback = (Function0) currentCallback;
            composer.p(false);

            K0_2.g(actionCallback, null, serversExist, null, null, null,
                    R.b_2.b(-697305008, composer, new NoProfileLambda(1, serversExist)),
                    composer, 805306368, 506);

            // The menu flag is read once here, before the second callback is set up, and is passed
            // unboxed as the first argument of G.p_2.a.
            Object menuExpanded = Boolean.valueOf(((Boolean) menuState.getValue()).booleanValue());

            // A second remembered ToggleLambda, tag 16, over the same defaultProfileState object,
            // kept under its own R(984003935) key.
            composer.R(984003935);
            b0_2 menuState2 = this.defaultProfileState;
            boolean menuChanged2 = composer.f(menuState2);
            Object empty2 = J.l_2.a;
            Object currentDismiss = composer.G();

            if (menuChanged2 || currentDismiss == empty2) {
                Object dismissAction = new ToggleLambda(menuState2, 16);
                composer.a0(dismissAction);
                currentDismiss = dismissAction;
            }

            Function0 toggleCallback = (Function0) currentDismiss;
            composer.p(false);

            ColorPickerState pickerState = this.colorPicker;

            // ServerPickerLambda gets serverList, colorPicker and the same state with tag 1, so
            // its content works over the list that set serversExist.
            G.p_2.a(((Boolean) menuExpanded).booleanValue(), toggleCallback, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    R.b_2.b(2134623976, composer, new ServerPickerLambda(availableServers, pickerState, menuState2, 1)),
                    composer, 0, 2044);

            // Closes the inner block; R(-757916493) then opens the hint group, which the p(false)
            // after it closes.
            composer.p(true);
            composer.R(-757916493);

            // With serverList empty, the hint text is emitted in secondaryText with the l style
            // from U2.a.
            if (!serversExist) {
                B0.K_2 hintStyle = ((T2) composer.k(U2.a)).l;
                long hintColor = ((AppColors) composer.k(AppColorsLocal.LOCAL)).secondaryText;
                L2.b("add another profile first", null, hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65530);
            }
            composer.p(false);

            // Closes the menu row.
            composer.p(true);

            VpnComposables.SectionTitle("Identity", composer, 6);

            // Arguments are positional. identityState, networkState and trafficToggleState become
            // the identity key, prekey bundle and fingerprint states. domainsHolder, onServerAdded
            // and extraState become generating, filePicker and importing.
            VpnComposables.InfoCard(R.b_2.b(2141207742, composer, new IdentityKeyContent(this.identityState, this.networkState, this.trafficToggleState, this.repositoryHolder, this.identityStore, this.serverKey, this.context, this.domainsHolder, this.onServerAdded, this.extraState)), composer, 6);

            VpnComposables.SectionTitle("Network", composer, 6);
            VpnComposables.InfoCard(R.b_2.b(398983901, composer, new ProfileFieldsContent(this.serverNameState, this.serverUrlState, 1)), composer, 6);

            VpnComposables.SectionTitle("Traffic", composer, 6);
            // The arguments here are serverKeyState, trafficLimitState and trafficState in that
            // order, unlike the Server card's profileKeyState, profileTagState and
            // profileUrlState.
            VpnComposables.InfoCard(R.b_2.b(-1343239940, composer, new SettingsSectionContent(this.serverKeyState, this.trafficLimitState, this.trafficState, 1)), composer, 6);

            VpnComposables.SectionTitle("Domains", composer, 6);

            VpnComposables.InfoCard(R.b_2.b(1209503515, composer, new ProfileFieldsContent(this.domainState, this.domainListState, 2)), composer, 6);

            composer.R(-757908632);
            Function0 deleteCallback = this.onDelete;
            // The delete card, preceded by an 8 spacer, needs both onDelete and profile, so a new
            // profile never shows it even when onDelete is set.
            if (deleteCallback != null && currentProfile != null) {
                V.q_2 verticalPadding = androidx.compose.foundation.layout.c_2.c(V.n_2.a, 8);

                r.c_2.a(composer, verticalPadding);
                VpnComposables.InfoCard(R.b_2.b(-1911469829, composer, new ProfileDialogContent(deleteCallback, 0)), composer, 6);
            }
            composer.p(false);

            // A 32 spacer is the last child of the padded block.
            V.q_2 bottomPadding = androidx.compose.foundation.layout.c_2.c(V.n_2.a, 32);

            r.c_2.a(composer, bottomPadding);

            // Closes the padded block here, and the next call closes the outer column.
            composer.p(true);
            composer.p(true);
        }

        // Unit is returned on both the skip path and the full path.
        return Unit.INSTANCE;
    }
}
