/*
 * Requests a single battery-saving location fix from the AMap client and forwards it to one
 * registered LocationReceiver, tagged with a location type. startLocation builds the client lazily
 * on the application instance and registers this object as its listener, so results arrive in
 * onLocationChanged. stopLocation stops and destroys the client and clears the field, so a later
 * startLocation builds a new one. Calling startLocation while a client exists does nothing.
 */
package com.oblefen.androidclient.service;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.log.Logger;
import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.DiskApplication;

public class LocationHelper implements AMapLocationListener {

    private AMapLocationClient locationClient;
    private LocationReceiver receiver = null;
    /**
     * Type codes passed as the first argument of LocationReceiver.onReceive; they are mutable
     * statics, so reassigning one changes what every receiver gets.
     */
    public static int locationTypeChina = 1;
    public static int locationTypeGlobal = 0;

    public void setReceiver(LocationReceiver receiver) {
        this.receiver = receiver;
    }


    public void startLocation() {
        if (locationClient == null) {
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            option.setInterval(1000);
            locationClient = new AMapLocationClient(DiskApplication.getInstance());
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }

        if (receiver != null) {
            // Coordinates that AppUtils.isValidLatLng rejects are reported as locationTypeChina
            // (1), accepted ones as locationTypeGlobal (0); with no receiver set the fix is
            // dropped silently.
            if (!AppUtils.isValidLatLng(amapLocation.getLongitude(), amapLocation.getLatitude())) {
                receiver.onReceive(locationTypeChina,amapLocation.getLatitude(),amapLocation.getLongitude(),amapLocation);
                Logger.debug("location","lat,lng==["+amapLocation.getLatitude()+","+amapLocation.getLongitude()+"]");
            } else {
                receiver.onReceive(locationTypeGlobal, amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation);
                Logger.debug("location","lat,lng==["+amapLocation.getLatitude()+","+amapLocation.getLongitude()+"]");
            }
        }
    }
}
