/*
 * Abstraction over the platform location service, used by the dispatchers, the restart receivers
 * and NmeaManager, so they can be driven by SystemLocationManager or another implementation. It
 * pairs legacy GpsStatus listener and NMEA methods with their GnssStatus.Callback and
 * OnNmeaMessageListener counterparts.
 */
package com.amap.gps;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.OnNmeaMessageListener;
import android.os.Looper;

import androidx.annotation.RequiresPermission;

import java.util.List;

public interface LocationManagerProxy {

    /**
     * Takes an existing GpsStatus to refill, as the platform call does; SystemLocationManager
     * returns null when the status is unavailable.
     */
    public GpsStatus getGpsStatus(GpsStatus gpsStatus);

    public List<String> getAllProviders();

    @Deprecated
    public void removeNmeaListener(GpsStatus.NmeaListener nmeaListener);

    public void removeUpdates(LocationListener locationListener);

    public void removeNmeaListener(OnNmeaMessageListener onNmeaMessageListener);

    /**
     * These permission annotations let Android lint flag callers that have not checked fine
     * location access.
     */
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper);

    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    public boolean registerGnssStatusCallback(GnssStatus.Callback callback);

    @Deprecated
    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public boolean addGpsStatusListener(GpsStatus.Listener listener);

    @Deprecated
    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public boolean addNmeaListener(GpsStatus.NmeaListener nmeaListener, Looper looper);

    /**
     * The looper is part of this contract, but SystemLocationManager does not forward it to the
     * platform.
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public boolean addNmeaListener(OnNmeaMessageListener onNmeaMessageListener, Looper looper);

    public boolean isProviderEnabled(String provider);

    public void unregisterGnssStatusCallback(GnssStatus.Callback callback);

    @Deprecated
    public void removeGpsStatusListener(GpsStatus.Listener listener);
}
