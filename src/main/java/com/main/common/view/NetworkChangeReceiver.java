/*
 * Broadcast receiver owned by a NetworkHintView. On a connectivity change it logs whether the
 * network is available and tells the view to re-check; on the reset-network-check action it
 * restarts the view's timer. register and unregister use the view's context plus a flag, so
 * repeated calls do nothing.
 */
package com.main.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.main.common.utils.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final NetworkHintView hintView;
    private boolean registered = false;

    NetworkChangeReceiver(NetworkHintView hintView) {
        this.hintView = hintView;
    }

    public void register() {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("com.example.androidclient.reset_network_check");
            // The flag stops duplicate registration. It also keeps unregister from running before
            // a register, because unregisterReceiver throws for an unknown receiver.
            hintView.context.registerReceiver(this, filter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            hintView.context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception from logging or the view callbacks is caught and dropped, so onReceive
        // never throws.
        try {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                com.common.log.Logger.b("NetworkHintView", "onReceive -> 是否连接上？" + NetworkUtils.isNetworkAvailable(context));
                hintView.onNetworkStateChanged();
            } else if ("com.example.androidclient.reset_network_check".equals(intent.getAction())) {
                hintView.refreshTimer();
            }
        } catch (Exception e) {
        }
    }
}
