package app.core;

import X1.E;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.TileService;
import android.util.Log;

import app.profile.SessionInfo;
import app.vpn.ui.UiChecks;
import tunnel.TunnelConfiguration;
import tunnel.TunnelState;

import com.dorronex.client.service.RvpnQuickSettingsTile;
import com.dorronex.client.tunnel.RvpnTunnelService;

import java.io.File;
import java.util.List;

/**
 * Manages the VPN tunnel lifecycle and exposes its state as state flows.
 */
public final class VpnManager {

    public static final ProfileToolkit lock = new ProfileToolkit();
    /**
     * Volatile, so an instance published by one thread is seen fully built by others.
     */
    public static volatile VpnManager instance;

    public final Context context;
    public final Handler handler;
    public final VpnServiceConnection serviceConnection;

    public final E connectionState;
    public final E visibleState;
    public final E tunnelIp;
    public final E uptime;
    public final E byteCount;
    public final E errorMessage;
    public final E quickTileEnabled;
    public final E mtu;
    public final E profileSelected;
    public final E identityMismatch;
    public final E vpnPermissionGranted;

    /** Read-only views of the state flows. */
    public final X1.q_2 visibleStateFlow;
    public final X1.q_2 tunnelIpFlow;
    public final X1.q_2 uptimeFlow;
    public final X1.q_2 byteCountFlow;
    public final X1.q_2 errorFlow;
    public final X1.q_2 quickTileEnabledFlow;
    public final X1.q_2 identityMismatchFlow;

    public long connectedSinceMillis = 0;

    /**
     * Grace period of 2500 ms before a drop from CONNECTED reaches visibleState.
     */
    public final long reconnectDelayMs = 2500;
    public F.t_2 pendingTimeout;

    /** Binding state of the service connection. */
    public boolean serviceBound = false;

    public VpnManager(Context ctx) {
        context = ctx;

        // Both states start DISCONNECTED; visibleState lags connectionState only while a delayed
        // task is pending.
        connectionState = X1.u_2.b(ConnectionState.DISCONNECTED);
        visibleState = X1.u_2.b(ConnectionState.DISCONNECTED);
        visibleStateFlow = new X1.q_2(visibleState);

        // Bound to the main looper, so the delayed visible-state task always runs on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        tunnelIp = X1.u_2.b(null);
        tunnelIpFlow = new X1.q_2(tunnelIp);
        uptime = X1.u_2.b(0L);
        uptimeFlow = new X1.q_2(uptime);
        byteCount = X1.u_2.b(0L);
        byteCountFlow = new X1.q_2(byteCount);
        errorMessage = X1.u_2.b(null);
        errorFlow = new X1.q_2(errorMessage);
        quickTileEnabled = X1.u_2.b(false);
        quickTileEnabledFlow = new X1.q_2(quickTileEnabled);
        mtu = X1.u_2.b(1420);
        profileSelected = X1.u_2.b(null);
        identityMismatch = X1.u_2.b(null);
        identityMismatchFlow = new X1.q_2(identityMismatch);
        vpnPermissionGranted = X1.u_2.b(false);

        serviceConnection = new VpnServiceConnection(this);

        Log.i("VpnManager", "VpnManager initialized");

        // VpnService.prepare returns null only when the app already holds VPN consent, so the flag
        // is true only then.
        Intent prepareIntent = VpnService.prepare(ctx);
        vpnPermissionGranted.j(null, prepareIntent == null);
    }

    /**
     * Starts a VPN connection from a profile.
     *
     * @param profile the profile to connect with
     */
    public void connect(SessionInfo profile) {
        TunnelConfiguration config = UiChecks.toTunnelConfig(profile);

        // Stored before any check, so a failed connect still records this profile and later
        // mismatch reports carry its id.
        profileSelected.j(null, profile);

        File keyFile = new File(profile.identityKeyPath);
        if (!keyFile.exists()) {
            reportError("Identity key file not found for profile: " + profile.name);
            return;
        }
        File bundleFile = new File(profile.prekeyBundlePath);
        if (!bundleFile.exists()) {
            reportError("Prekey bundle file not found for profile: " + profile.name);
            return;
        }

        Log.i("VpnManager", "Connecting with config: server=" + config.serverAddress);

        // Each failed check goes through reportError, which moves the state to INVALID, and
        // returns before any service is started.
        if (config.serverAddress.length() == 0) {
            reportError("Server address is required");
            return;
        }
        if (config.identityKeyPath.length() == 0) {
            reportError("Identity key path is required");
            return;
        }
        if (config.prekeyBundlePath.length() == 0) {
            reportError("Prekey bundle path is required");
            return;
        }

        if (!new File(config.identityKeyPath).exists()) {
            reportError("Identity key file not found: " + config.identityKeyPath);
            return;
        }
        if (!new File(config.prekeyBundlePath).exists()) {
            reportError("Prekey bundle file not found: " + config.prekeyBundlePath);
            return;
        }

        // CONNECTING is set before the service starts so the catch block can fall back to
        // DISCONNECTED.
        setConnectionState(ConnectionState.CONNECTING);
        errorMessage.i(null);

        Intent intent = new Intent(context, RvpnTunnelService.class);
        intent.setAction("com.dorronex.client.tunnel.CONNECT");
        intent.putExtra("tunnel_config", config.toJson());

        try {
            context.startForegroundService(intent);
            // BIND_AUTO_CREATE keeps the service alive while bound; an exception from either call
            // lands in the catch.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Log.i("VpnManager", "Tunnel service started");
        } catch (Exception e) {
            Log.e("VpnManager", "Failed to start tunnel service", e);
            reportError("Failed to start VPN: " + e.getMessage());
            // reportError first moves the state to INVALID; this then overrides both states and
            // cancels any pending task, so the final state is DISCONNECTED while the error message
            // stays.
            setConnectionState(ConnectionState.DISCONNECTED);
        }
    }

    /**
     * Disconnects the VPN tunnel.
     */
    public void disconnect() {
        Log.i("VpnManager", "Disconnecting VPN");
        // Uses setConnectionState, not transitionTo, so the visible state changes at once without
        // the grace delay.
        setConnectionState(ConnectionState.DISCONNECTING);

        Intent intent = new Intent(context, RvpnTunnelService.class);
        intent.setAction("com.dorronex.client.tunnel.DISCONNECT");

        try {
            context.startService(intent);
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // hence the flag check.
            if (serviceBound) {
                context.unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception e) {
            Log.e("VpnManager", "Error during disconnect", e);
        }

        // Runs even when the try block failed, so disconnect always ends DISCONNECTED with the
        // uptime start reset to 0.
        setConnectionState(ConnectionState.DISCONNECTED);
        connectedSinceMillis = 0;
    }

    /**
     * Parses an {@code IDENTITY_MISMATCH expected=<fp> actual=<fp>} message and stores it, together
     * with the selected profile's id, in {@link #identityMismatch}. No-ops on any other error string
     * or when either value is missing.
     *
     * @param lastError the raw error string reported by the tunnel
     */
    public void handleIdentityMismatch(String lastError) {
        if (!lastError.startsWith("IDENTITY_MISMATCH ")) {
            return;
        }
        String body = lastError.startsWith("IDENTITY_MISMATCH ")
                ? lastError.substring(18)
                : lastError;
        String expected = "";
        String actual = "";
        for (String part : (List<String>) T1.i_2.j0(body, String.valueOf(' '))) {
            int eq = T1.i_2.b0(part, '=', 0, 6);
            if (eq <= 0) {
                continue;
            }
            // For the token "expected=AB12", eq points at the '=', giving key "expected" and value
            // "AB12"; a repeated key keeps the last value.
            String key = part.substring(0, eq);
            if (key.equals("expected")) {
                expected = part.substring(eq + 1);
            } else if (key.equals("actual")) {
                actual = part.substring(eq + 1);
            }
        }
        if (expected.length() == 0 || actual.length() == 0) {
            return;
        }
        SessionInfo profile = (SessionInfo) profileSelected.getValue();
        // Null when no profile has been selected.
        String profileId = profile != null ? profile.profileId : null;
        IdentityMismatch mismatch = new IdentityMismatch(expected, actual, profileId);
        identityMismatch.j(null, mismatch);
        Log.w("VpnManager",
                "Server identity mismatch surfaced: " + "expected=" + expected + " actual=" + actual);
    }

    /**
     * Reports an error and transitions to INVALID state.
     *
     * @param message the error message
     */
    public void reportError(String message) {
        Log.e("VpnManager", "VPN error: " + message);
        errorMessage.i(message);
        transitionTo(ConnectionState.INVALID);
    }

    /**
     * Updates the quick tile flag and, when it changed, asks the quick settings tile to listen for updates.
     *
     * @param enabled the new flag value
     */
    public void setQuickTileEnabled(boolean enabled) {
        // An unchanged value returns early, so the tile is asked to listen only on real changes.
        if (((Boolean) quickTileEnabled.getValue()).booleanValue() == enabled) return;
        quickTileEnabled.j(null, enabled);

        ComponentName component = new ComponentName(context, RvpnQuickSettingsTile.class);
        // Asks the system to bind the tile's TileService so it can refresh its displayed state.
        TileService.requestListeningState(context, component);
    }

    /**
     * Updates the connection state and the visible state at once, dropping any pending delayed update.
     *
     * @param state the new state
     */
    public void setConnectionState(ConnectionState state) {
        F.t_2 timeout = pendingTimeout;
        if (timeout != null) {
            // Cancels the delayed visible update so it cannot later overwrite the state set here.
            handler.removeCallbacks(timeout);
        }
        pendingTimeout = null;
        connectionState.j(null, state);
        if (visibleState.getValue() != state) {
            visibleState.j(null, state);
        }
    }

    /**
     * Transitions to the given state. When the visible state is CONNECTED, a change away from it is
     * only handed to a delayed task that runs after {@link #reconnectDelayMs}; if CONNECTED arrives
     * again before that, the task is cancelled.
     *
     * @param state the new state
     */
    public void transitionTo(ConnectionState state) {
        // connectionState always takes the new value at once; only visibleState may be delayed.
        connectionState.j(null, state);

        ConnectionState connected = ConnectionState.CONNECTED;

        if (state == connected) {
            // Returning to CONNECTED cancels the pending task, so a drop shorter than 2500 ms
            // never shows.
            F.t_2 timeout = pendingTimeout;
            if (timeout != null) {
                handler.removeCallbacks(timeout);
            }
            pendingTimeout = null;
            if (visibleState.getValue() != connected) {
                visibleState.j(null, connected);
            }
        } else {
            if (visibleState.getValue() != connected) {
                visibleState.j(null, state);
            } else {
                // An existing task is not restarted, so the delay counts from the first drop, not
                // the latest one.
                if (pendingTimeout != null) return;
                pendingTimeout = new F.t_2(9, this);
                handler.postDelayed(pendingTimeout, reconnectDelayMs);
            }
        }
    }

    /**
     * Sets the MTU for tunnel configuration.
     *
     * @param newMtu MTU value in bytes; values of zero or less are ignored
     */
    public void setMtu(int newMtu) {
        if (newMtu > 0) {
            mtu.j(null, newMtu);
        }
    }

    /**
     * Handles a state update from the tunnel core.
     *
     * @param effectiveState state reported by the tunnel core
     * @param ip              tunnel IP address (may be null)
     * @param error           error message (may be null)
     */
    public void onRustStateChanged(TunnelState effectiveState, String ip, String error) {
        Log.d("VpnManager", "State update: rustState=" + effectiveState + ", ip=" + ip + ", message=" + error);

        // Dispatches on the enum's declaration order; reordering TunnelState constants changes
        // this mapping.
        switch (effectiveState.ordinal()) {
            case 0:
                transitionTo(ConnectionState.DISCONNECTED);
                connectedSinceMillis = 0;
                break;
            case 1:
                transitionTo(ConnectionState.CONNECTING);
                break;
            case 2:
                if (ip != null) {
                    tunnelIp.j(null, ip);
                }
                transitionTo(ConnectionState.CONNECTED);
                // Set only on the first connected report; disconnect, a stopped tunnel and an
                // error reset it to 0.
                if (connectedSinceMillis == 0) {
                    connectedSinceMillis = System.currentTimeMillis();
                }
                break;
            case 3:
                transitionTo(ConnectionState.CONNECTED);
                if (ip != null) {
                    tunnelIp.j(null, ip);
                }
                if (connectedSinceMillis == 0) {
                    connectedSinceMillis = System.currentTimeMillis();
                }
                break;
            case 4:
                // Goes through transitionTo, so while the visible state is CONNECTED the INVALID
                // state shows only after the grace delay.
                reportError(error != null ? error : "Unknown error");
                connectedSinceMillis = 0;
                break;
            case 5:
                reportError(error != null ? error : "Unknown error");
                connectedSinceMillis = 0;
                break;
            case 6:
                transitionTo(ConnectionState.DISCONNECTED);
                connectedSinceMillis = 0;
                break;
            // Unknown ordinals are ignored.
            default:
                break;
        }
    }
}
