/*
 * Broadcast receiver that, when the GPS provider is enabled and the GpsStatusDispatcher still has
 * messengers, removes and re-adds the legacy status listener.
 */
package com.amap.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;

// Re-adds the GPS status listener once the GPS provider is reported as enabled.
class GpsRestartReceiver extends BroadcastReceiver {
    final GpsStatusDispatcher owner;
    private GpsStatus.Listener listener;


    public GpsRestartReceiver(GpsStatusDispatcher owner, GpsStatus.Listener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    public void onReceive(Context context, Intent intent) {
        if (ProviderChecker.getInstance(context).isProviderEnabled("gps")) {
            synchronized (this.owner.listeners) {
                // Removing before adding leaves a single registration; the check holds the same
                // lock the dispatcher's callback takes.
                if (this.owner.listeners.size() > 0) {
                    this.owner.locationManager.removeGpsStatusListener(listener);
                    this.owner.locationManager.addGpsStatusListener(listener);
                }

            }
        }
    }
}
