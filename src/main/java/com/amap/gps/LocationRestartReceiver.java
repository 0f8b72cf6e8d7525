/*
 * Broadcast receiver that, when the GPS provider is enabled and the PushManager still has
 * listeners, restarts location updates using the PushManager's provider, minTime and minDistance.
 */
package com.amap.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Looper;

// Re-requests location updates once the GPS provider is reported as enabled.
class LocationRestartReceiver extends BroadcastReceiver {
    final PushManager controller;
    private LocationListener listener;

    public LocationRestartReceiver(PushManager controller, LocationListener locationListener) {
        this.controller = controller;
        this.listener = locationListener;
    }

    public void onReceive(Context context, Intent intent) {
        if (ProviderChecker.getInstance(context).isProviderEnabled("gps")) {
            synchronized (this.controller.listeners) {
                if (this.controller.listeners.size() > 0) {
                    this.controller.locationManager.removeUpdates(this.listener);
                    // Removing first avoids a duplicate request; these updates are always
                    // requested on the main looper.
                    this.controller.locationManager.requestLocationUpdates(this.controller.provider, this.controller.minTime, this.controller.minDistance, this.listener, Looper.getMainLooper());
                }
            }
        }
    }
}
