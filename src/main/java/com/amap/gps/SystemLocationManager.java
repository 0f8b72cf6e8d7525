/*
 * Implements LocationManagerProxy on top of the platform LocationManager. Each method returns null
 * or false, or does nothing, when the service lookup yielded null. Most methods catch
 * SecurityException, log it and return the same fallback, so callers see failure as a plain value.
 * Calls to the GnssStatus and OnNmeaMessageListener APIs are gated on SDK 24.
 */
package com.amap.gps;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.RequiresPermission;

import com.amap.location.device.provider.ErrorLogger;

import java.util.List;

public class SystemLocationManager implements LocationManagerProxy {
    private LocationManager locationManager;

    public SystemLocationManager(Context context) {
        // A null result is tolerated, because every method checks this field first.
        this.locationManager = (LocationManager) context.getSystemService("");
    }
    @Override
    public GpsStatus getGpsStatus(GpsStatus gpsStatus) {
        if (locationManager == null) return null;
        try {
            // The platform refills and returns the passed GpsStatus, or allocates a new one when
            // null is passed.
            gpsStatus = this.locationManager.getGpsStatus(gpsStatus);
            return gpsStatus;
        } catch (SecurityException e) {
            ErrorLogger.warn("", "");
            return null;
        }
    }

    @Override
    public List<String> getAllProviders() {
        if (this.locationManager == null) return null;
        return locationManager.getAllProviders();
    }

    @Override
    public void removeNmeaListener(GpsStatus.NmeaListener nmeaListener) {
        if(this.locationManager != null) {
            this.locationManager.removeNmeaListener(nmeaListener);
        }
    }

    @Override
    public void removeUpdates(LocationListener listener) {
        if (this.locationManager != null) {
            try {
                // Catches any Exception here, not just SecurityException.
                this.locationManager.removeUpdates(listener);
            } catch (Exception e) {
                ErrorLogger.warn("", "");
            }
        }
    }

    @Override
    public void removeNmeaListener(OnNmeaMessageListener onNmeaMessageListener) {
        // Below SDK 24 the call is skipped, since OnNmeaMessageListener is not available there.
        if (Build.VERSION.SDK_INT < 24) {
        } else if (this.locationManager != null) {
            this.locationManager.removeNmeaListener(onNmeaMessageListener);
        }
    }

    @Override
    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        try {
            if (this.locationManager != null) {
                // A permission failure is logged and the request dropped, so no updates arrive and
                // the caller is not told.
                this.locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
            }
        } catch (SecurityException e) {
            ErrorLogger.warn("", "");
        }

    }

    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    @Override
    public boolean registerGnssStatusCallback(GnssStatus.Callback callback) {
        if (this.locationManager == null) return false;
        // Below SDK 24 there is no GnssStatus API, and the result is false.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // The platform result is passed through; a SecurityException becomes false after
                // logging.
                boolean registered = this.locationManager.registerGnssStatusCallback(callback);
                return registered;
            } catch (SecurityException e) {
                ErrorLogger.error("", "", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean addGpsStatusListener(GpsStatus.Listener listener) {
        if (this.locationManager == null) return false;
        try {
            return this.locationManager.addGpsStatusListener(listener);
        } catch (SecurityException e) {
            ErrorLogger.warn("", "");
            return false;
        }
    }

    @Override
    public boolean addNmeaListener(GpsStatus.NmeaListener nmeaListener, Looper looper) {
        if (this.locationManager == null) return false;
        try {
            // The looper argument is not passed to the platform.
            return this.locationManager.addNmeaListener(nmeaListener);
        } catch (SecurityException e) {
            ErrorLogger.warn("", "");
            return false;
        }
    }

    @Override
    public boolean addNmeaListener(OnNmeaMessageListener listener, Looper looper) {
        if (this.locationManager == null) return false;
        else {
            try {
                // Below SDK 24 this returns false without calling the platform; the looper
                // argument is not forwarded.
                return Build.VERSION.SDK_INT >= 24 ? this.locationManager.addNmeaListener(listener) : false;
            } catch (SecurityException e) {
                ErrorLogger.warn("", "");
                return false;
            }
        }
    }

    @Override
    public boolean isProviderEnabled(String provider) {
        if (this.locationManager == null) return false;

        try {
            // Any exception yields false after logging, so false can mean either disabled or
            // failed.
            return this.locationManager.isProviderEnabled(provider);
        } catch (Exception e) {
            ErrorLogger.error("", "", e);
            return false;
        }
    }

    @Override
    public void unregisterGnssStatusCallback(GnssStatus.Callback callback) {
        // Gated on SDK 24 like registration; exceptions from the platform call are not caught
        // here.
        if(this.locationManager != null && Build.VERSION.SDK_INT >= 24) {
            this.locationManager.unregisterGnssStatusCallback(callback);
        }
    }

    @Override
    public void removeGpsStatusListener(GpsStatus.Listener listener) {
        if (this.locationManager != null) {
            this.locationManager.removeGpsStatusListener(listener);
        }
    }
}
