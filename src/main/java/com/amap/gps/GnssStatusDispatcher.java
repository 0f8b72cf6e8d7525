/*
 * Fans out platform GNSS status callbacks to every registered GnssMessenger, each of which posts
 * to its own Handler. Events are tagged with what codes: 1 for started, 2 for stopped, 3 for first
 * fix and 4 for satellite status. The listeners list is the shared state: GnssRestartReceiver
 * locks and reads it, and every callback iterates it under the same lock.
 */
package com.amap.gps;

import android.content.Context;
import android.location.GnssStatus;

import androidx.annotation.RequiresApi;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RequiresApi(
        api = 24
)
public class GnssStatusDispatcher extends GnssStatus.Callback {
    /**
     * Package-visible so GnssRestartReceiver can lock it and check its size; copy-on-write
     * iteration walks a snapshot of the list.
     */
    final List<GnssMessenger> listeners = new CopyOnWriteArrayList();
    LocationManagerProxy locationManager;
    private Context context;
    /**
     * Receives this object both as the owner and as the callback that is re-registered.
     */
    private GnssRestartReceiver restartReceiver = new GnssRestartReceiver(this, this);
    public GnssStatusDispatcher(LocationManagerProxy locationManagerProxy, Context reqContext) {
        super();
        this.locationManager = locationManagerProxy;
        this.context = reqContext;
    }

    public void onFirstFix(int ttffMillis) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while(it.hasNext()) {
                GnssMessenger next = (GnssMessenger)it.next();
                // ttffMillis is autoboxed to an Integer and carried in msg.obj.
                next.send(3,ttffMillis);
            }
        }
    }

    public void onSatelliteStatusChanged(GnssStatus status) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while(it.hasNext()) {
                GnssMessenger next = (GnssMessenger)it.next();
                // The same GnssStatus instance is handed to every messenger.
                next.send(4,status);
            }
        }
    }

    public void onStarted() {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while(it.hasNext()) {
                GnssMessenger next = (GnssMessenger)it.next();
                next.send(1,null);
            }
        }
    }

    public void onStopped() {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while(it.hasNext()) {
                GnssMessenger next = (GnssMessenger)it.next();
                next.send(2,null);
            }
        }
    }
}
