/*
 * Legacy GpsStatus.Listener that forwards each raw event code, unchanged, to every registered
 * GpsMessenger, holding the listeners lock that GpsRestartReceiver also takes.
 */
package com.amap.gps;

import android.content.Context;
import android.location.GpsStatus;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GpsStatusDispatcher implements GpsStatus.Listener {
    /**
     * Package-visible for GpsRestartReceiver, which checks the size of this list before re-adding
     * this listener.
     */
    final List<GpsMessenger> listeners = new CopyOnWriteArrayList();
    LocationManagerProxy locationManager;
    private Context context;
    private GpsRestartReceiver restartReceiver = new GpsRestartReceiver(this, this);
    public GpsStatusDispatcher(LocationManagerProxy locationManagerProxy, Context reqContext) {
        super();
        this.locationManager = locationManagerProxy;
        this.context = reqContext;
    }


    public void onGpsStatusChanged(int event) {
        synchronized (this.listeners) {
            Iterator listener = this.listeners.iterator();

            while(listener.hasNext()) {
                GpsMessenger next = (GpsMessenger)listener.next();
                next.send(event);
            }
        }
    }
}
