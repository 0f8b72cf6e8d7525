/*
 * Broadcast receiver that, when the GPS provider is reported enabled, refreshes a
 * GnssStatusDispatcher's platform callback registration, but only while that dispatcher still has
 * messengers.
 */
package com.amap.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;

import com.amap.location.device.provider.ErrorLogger;

// Re-registers the GNSS status callback once the GPS provider is reported as enabled.
class GnssRestartReceiver extends BroadcastReceiver {
    final GnssStatusDispatcher owner;
    private GnssStatus.Callback callback;
    public GnssRestartReceiver(GnssStatusDispatcher owner, GnssStatus.Callback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }
    public void onReceive(Context context, Intent intent) {
        if (ProviderChecker.getInstance(context).isProviderEnabled("gps")) {
            synchronized (this.owner.listeners) {

                    // Unregistering first means the callback ends up registered once rather than
                    // twice; with no messengers nothing is re-registered.
                    if (this.owner.listeners.size() > 0) {
                        try {
                            this.owner.locationManager.unregisterGnssStatusCallback(this.callback);
                            this.owner.locationManager.registerGnssStatusCallback(this.callback);
                        } catch (SecurityException e) {
                            // A missing location permission is logged and swallowed, so onReceive
                            // returns normally.
                            ErrorLogger.error("", "", e);
                        }

                }
            }
        }
    }

}
