/*
 * Adapts a LocationListener so that location, status and provider events are delivered on a chosen
 * looper, with location updates throttled by time and distance. The report methods post messages
 * with what 1 to 4, and the handler unpacks each one into the matching listener call.
 */
package com.amap.gps;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class LocationListenerDispatcher {
    private Handler handler;
    LocationListener listener;
    long minTime;
    float minDistance;
    private long lastUpdateTime;

    public LocationListenerDispatcher(LocationListener locationListener, long minTime, float minDistance, Looper looper) {
        this.listener = locationListener;
        this.minTime = minTime;
        this.minDistance = minDistance;
        // A null looper falls back to the main thread.
        looper = looper == null ? Looper.getMainLooper() : looper;
        this.handler = new Handler(looper) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Delivers a copy, so the listener cannot alter the Location object the
                        // sender still holds.
                        listener.onLocationChanged(new Location((Location)msg.obj));
                        break;
                    case 2:
                        listener.onStatusChanged((String)msg.obj, msg.arg1, msg.getData());
                        break;
                    case 3:
                        listener.onProviderEnabled((String)msg.obj);
                        break;
                    case 4:
                        listener.onProviderDisabled((String)msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    void reportLocation(Location location, float f) {
        long now = SystemClock.elapsedRealtime();
        // Either enough movement or enough time lets an update through. With minTime 1000 and
        // minDistance 10, an f of 3 after 400 ms is dropped, while an f of 12, or any f after 1200
        // ms, is sent. lastUpdateTime starts at 0, so the first call passes once elapsed realtime
        // exceeds minTime.
        if (f > this.minDistance || now - this.lastUpdateTime > this.minTime) {
            this.lastUpdateTime = now;
            this.handler.obtainMessage(1, location).sendToTarget();
        }
    }


    void reportStatus(String str, int i, Bundle bundle) {
        Message message = this.handler.obtainMessage(2, str);
        message.arg1 = i;
        message.sendToTarget();
    }

    void reportProviderState(String str, boolean z) {
        // true maps to what 3, which becomes onProviderEnabled; false maps to 4, which becomes
        // onProviderDisabled.
        this.handler.obtainMessage(z ? 3 : 4, str).sendToTarget();
    }

}
