package com.dorronex.client;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class RvpnApplication extends Application {
    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // IMPORTANCE_LOW, so the VPN notification makes no sound. Creating the channel again on
        // every start is harmless because an existing channel is kept.
        NotificationChannel vpnChannel = new NotificationChannel("rvpn_vpn_channel", "VPN Service", NotificationManager.IMPORTANCE_LOW);
        vpnChannel.setDescription("R-VPN VPN Service Notification");
        vpnChannel.setShowBadge(false);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(vpnChannel);
    }
}
