/*
 * Tells ResumeCommentActivity whether the device has a connected network each time connectivity
 * changes. The activity calls register to listen for CONNECTIVITY_ACTION on itself and unregister
 * to stop. Each change is answered by reading the active network from ConnectivityManager.
 */
package com.main.world.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {
    final ResumeCommentActivity activity;

    NetworkChangeReceiver(ResumeCommentActivity activity) {
        this.activity = activity;
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        // Calling this without a prior register makes unregisterReceiver throw
        // IllegalArgumentException.
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                ConnectivityManager connectionManager = (ConnectivityManager) activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                // No active network counts as disconnected, and so does a network that exists but
                // is not connected.
                activity.onNetworkStateChanged(networkInfo != null && networkInfo.isConnected());
        }
    }
}
