/*
 * Holds one of two zero-argument actions chosen by kind, with the Object fields cast back to
 * whatever that kind stored. Kinds 0 and 1 set the flag in state to false. If the dialogState
 * holder contains a SessionInfo, they clear it and pass that session, the VpnManager, the e_2
 * callback and a StateClearCallback over scope to VpnComposables.requestVpnPermission. Kind 2, set
 * by the second constructor, forwards its four stored values to u_2.k. Every invocation returns
 * Unit.INSTANCE.
 */
package app.settings;

import J.MutableState;

import K1.Function0;

import L1.Lambda;

import N0.k_2;

import Q0.u_2;
import Q0.x_2;

import app.core.VpnManager;

import app.profile.SessionInfo;

import app.vpn.ui.VpnComposables;

import c.e_2;

import ui.gesture.StateClearCallback;

import x1.Unit;

public final class ActionLambda extends Lambda implements Function0 {
    public final int kind;
    public final Object state;
    public final Object dialogState;
    public final Object result;
    public final Object callback;
    public final Object scope;

    /**
     * Stores the arguments in fields whose types match the casts in cases 0 and 1. A kind other
     * than 0 or 1 sends invoke to the default branch, which casts state to u_2.
     */
    public ActionLambda(MutableState mutableState, MutableState mutableState2, VpnManager vpnManager, e_2 callback, MutableState mutableState3, int kind) {
        super(0);
        this.kind = kind;
        this.state = mutableState;
        this.dialogState = mutableState2;
        this.result = vpnManager;
        this.callback = callback;
        this.scope = mutableState3;
    }

    /**
     * The fields hold different types here: result keeps the String, callback the k_2 and scope
     * the x_2, matching the casts in the default branch.
     */
    public ActionLambda(u_2 target, Function0 function0, x_2 options, String str, k_2 extra) {
        super(0);
        this.kind = 2;
        this.state = target;
        this.dialogState = function0;
        this.scope = options;
        this.result = str;
        this.callback = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.state).setValue(Boolean.FALSE);
                MutableState mutableState = (MutableState) this.dialogState;
                SessionInfo sessionInfo = (SessionInfo) mutableState.getValue();
                if (sessionInfo != null) {
                    // Clearing the session before the request means a second invoke sees null and
                    // skips the request.
                    mutableState.setValue(null);
                    StateClearCallback stateClearCallback = new StateClearCallback((MutableState) this.scope, 2);
                    VpnComposables.requestVpnPermission((VpnManager) this.result, sessionInfo, (e_2) this.callback, stateClearCallback);
                }
                return Unit.INSTANCE;
            case 1:
                ((MutableState) this.state).setValue(Boolean.FALSE);
                MutableState mutableState2 = (MutableState) this.dialogState;
                SessionInfo sessionInfo2 = (SessionInfo) mutableState2.getValue();
                if (sessionInfo2 != null) {
                    mutableState2.setValue(null);
                    // Differs from case 0 only in this second argument, 3 instead of 2.
                    StateClearCallback stateClearCallback2 = new StateClearCallback((MutableState) this.scope, 3);
                    VpnComposables.requestVpnPermission((VpnManager) this.result, sessionInfo2, (e_2) this.callback, stateClearCallback2);
                }
                return Unit.INSTANCE;
            default:
                ((u_2) this.state).k((Function0) this.dialogState, (x_2) this.scope, (String) this.result, (k_2) this.callback);
                return Unit.INSTANCE;
        }
    }
}
