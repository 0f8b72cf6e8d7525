/*
 * Shares one system NMEA listener among many NmeaCallbacks. addListener wraps each callback in an
 * NmeaListenerEntry and registers the system listener when the first entry arrives; removeListener
 * unregisters it when the last entry leaves. The system listener calls dispatchNmea, which posts
 * each sentence to every entry's looper. An SDK 24 check picks either OnNmeaMessageListener or the
 * legacy GpsStatus.NmeaListener, and the same check is repeated on add and remove so the matching
 * one is used.
 */
package com.amap.gps;

import android.location.GpsStatus;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.RequiresPermission;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NmeaManager {
    private LocationManagerProxy locationManager;
    private OnNmeaMessageListener nmeaListener;
    private GpsStatus.NmeaListener legacyNmeaListener;
    /**
     * Holds at most one entry per callback, found by identity; its lock guards add, remove and
     * dispatch.
     */
    private final List<NmeaListenerEntry> listeners = new CopyOnWriteArrayList();

    public NmeaManager(LocationManagerProxy locationManagerProxy) {
        this.locationManager = locationManagerProxy;
        if (Build.VERSION.SDK_INT >= 24) {
            this.nmeaListener = new OnNmeaMessageListener() {
                public void onNmeaMessage(String message, long timestamp) {
                    // The two platform callbacks take their arguments in opposite orders; both are
                    // mapped to (timestamp, message).
                    dispatchNmea(timestamp, message);
                }
            };
        } else {
            this.legacyNmeaListener = new GpsStatus.NmeaListener() {
                public void onNmeaReceived(long l, String message) {
                    dispatchNmea(l, message);
                }
            };
        }
    }

    private NmeaListenerEntry findListener(NmeaCallback listener) {
        // Compares by reference, not by equals.
        for (NmeaListenerEntry entry : this.listeners) {
            if (entry.listener == listener) {
                return entry;
            }
        }
        return null;
    }

    public void dispatchNmea(long timestamp, String nmea) {
        synchronized (this.listeners) {
            for (NmeaListenerEntry entry : this.listeners) {
                entry.dispatchNmea(timestamp, nmea);
            }
        }
    }

    public void removeListener(NmeaCallback callback) {
        // A null callback, or one that is not registered, is a no-op.
        if (callback == null) return;
        synchronized (this.listeners) {
            NmeaListenerEntry entry = findListener(callback);
            if (entry != null) {
                this.listeners.remove(entry);
            } else {
                return;
            }
            // Once no entries remain, the system listener is removed, so a later addListener
            // becomes the first entry and registers it again.
            if (this.listeners.size() == 0) {
                if (Build.VERSION.SDK_INT >= 24) {
                    if (this.nmeaListener == null) return;
                    this.locationManager.removeNmeaListener(this.nmeaListener);
                } else if (this.legacyNmeaListener != null) {
                    this.locationManager.removeNmeaListener(this.legacyNmeaListener);
                }
            }
        }
    }

    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    public boolean addListener(NmeaCallback listener, Looper looper) {
        boolean bl = false;
        if (listener == null) {
            return false;
        } else {
            synchronized (this.listeners) {
                NmeaListenerEntry entry2 = this.findListener(listener);
                if (entry2 != null) {
                    // A callback already present is not added twice; the result tells whether it
                    // was registered on the same looper, with null read as main.
                    return entry2.matches(listener, looper);
                }
                NmeaListenerEntry entry = new NmeaListenerEntry(listener, looper);
                this.listeners.add(entry);
                // The system listener is registered only for the first entry.
                if (this.listeners.size() == 1) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (this.nmeaListener != null) {
                            // Only the first caller's looper is passed to the system registration.
                            bl = this.locationManager.addNmeaListener(this.nmeaListener, looper);
                        }
                    } else if (this.legacyNmeaListener != null) {
                        bl = this.locationManager.addNmeaListener(this.legacyNmeaListener, looper);
                    }
                    if (!bl) {
                        // If registration fails, the entry is rolled back so the list is empty
                        // again and the next add retries registration.
                        this.listeners.remove(entry);
                    }
                    return bl;
                }
                // Later entries share the existing system registration.
                return true;
            }
        }
    }
}
