/*
 * Quick Settings tile that shows and toggles the VPN through the VpnManager and ProfileManager
 * singletons. refreshTile copies the managers' current state onto the tile. onClick either
 * disconnects, connects the active profile, or opens MainActivity when there is no usable profile
 * or no VPN permission yet.
 */
package com.dorronex.client.service;

import android.content.Intent;
import android.net.VpnService;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.dorronex.client.MainActivity;
import com.dorronex.client.R;

import com.dorronex.client.model.VpnProfile;

public final class RvpnQuickSettingsTile extends TileService {

    public final void refreshTile() {
        VpnManager vpnManager = VpnManager.Companion.getInstance(this);
        // The fail-closed flag also makes the tile active, and it takes over the label and
        // subtitle. When the VPN is only connected, the subtitle is set to null, which clears an
        // earlier "VPN is blocking traffic" line.
        boolean isConnected = vpnManager.getState().getValue() == VpnManager.VpnState.CONNECTED;
        boolean isNoInternetState = vpnManager.getAlwaysOnFailClosed().getValue();
        Tile tile = getQsTile();
        // getQsTile can return null while the tile is not bound, and in that case nothing is
        // updated.
        if (tile != null) {
            tile.setState((isConnected || isNoInternetState) ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.setLabel(isNoInternetState ? "No internet" : getString(R.string.tile_label));
            tile.setSubtitle(isNoInternetState ? "VPN is blocking traffic" : null);
            tile.updateTile();
        }
    }

    @Override // android.service.quicksettings.TileService
    public final void onStartListening() {
        super.onStartListening();
        refreshTile();
    }

    @Override // android.service.quicksettings.TileService
    public final void onClick() {
        super.onClick();
        VpnManager vpnManager = VpnManager.Companion.getInstance(this);
        ProfileManager profileManager = ProfileManager.Companion.getInstance(this);
        VpnProfile activeProfile = profileManager.getActiveProfile().getValue();
        boolean isNoInternetState = vpnManager.getAlwaysOnFailClosed().getValue();
        // Because fail-closed counts as active, a tap in the "No internet" state disconnects
        // rather than connects.
        boolean isVpnActive = isNoInternetState || vpnManager.getState().getValue() == VpnManager.VpnState.CONNECTED;
        if (isVpnActive) {
            vpnManager.disconnect();
        } else if (activeProfile == null) {
            Intent intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityAndCollapse(intent);
            return;
        } else if (activeProfile.getServerAddress().length() == 0 || activeProfile.getIdentityKeyPath().length() == 0) {
            Intent intent2 = new Intent(this, MainActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityAndCollapse(intent2);
            return;
        } else if (VpnService.prepare(this) != null) {
            // VPN permission not granted yet; open the app to request it
            Intent intent3 = new Intent(this, MainActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityAndCollapse(intent3);
            return;
        } else {
            vpnManager.connect(activeProfile);
        }
        // This line is reached only after disconnect or connect; the branches that open
        // MainActivity return before it.
        refreshTile();
    }
}
