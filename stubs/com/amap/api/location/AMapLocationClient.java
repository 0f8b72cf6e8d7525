/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which Maven Central does not serve.
 * Written from the app's calls. It asks the system LocationManager for its last known fix (GPS
 * first when the options say so) and hands it to the listener on the main thread, once or every
 * interval until stopped. Without a fix or without permission the listener gets a location with
 * a non-zero error code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Error code given when no fix is available (no provider, no permission or no last fix). */
    private static final int ERROR_CODE_NO_FIX = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(locate());
            }
            if (option.isOnceLocation() || option.isOnceLocationLatest()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.isGpsFirst()
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        if (manager != null) {
            for (String provider : providers) {
                try {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        return new AMapLocation(last);
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // No permission for this provider, or the device has none: try the next one.
                }
            }
        }
        AMapLocation failed = new AMapLocation(LocationManager.NETWORK_PROVIDER);
        failed.setErrorCode(ERROR_CODE_NO_FIX);
        return failed;
    }
}
