package com.main.disk.photo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for Wi-Fi and connectivity changes; tells its listener whether the device is now on
 * Wi-Fi, on mobile data or offline.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkStateListener listener;

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.ConnectFail();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.WIFISuccess();
        } else {
            listener.GPSSuccess();
        }
    }
}
