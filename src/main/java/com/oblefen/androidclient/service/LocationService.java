/*
 * Starts a location upload for the signed-in user when the service is started with the action
 * "action_submit_location". LocationApi.upload and a LocationRequest both receive the same options
 * map holding user_id. The request's LocationCallback also gets this service and the request
 * itself. With no user the service stops itself, and intents with any other action are ignored.
 */
package com.oblefen.androidclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.api.request.LocationApi;

import java.util.HashMap;

/**
 * 上传定位
 */

public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())
                && intent.getAction().equals("action_submit_location")) {
            if (DiskApplication.getInstance().getUser() != null) {
                HashMap options = new HashMap<>();
                options.put("user_id", DiskApplication.getInstance().getUser().getUserId());
                LocationApi.upload(options);

                LocationRequest request = new LocationRequest();
                request.setCallback(new LocationCallback(LocationService.this, request, options));
                request.execute();
            } else {
                stopSelf();
            }

        }
        // Returns the default start mode chosen by Service.
        return super.onStartCommand(intent, flags, startId);
    }

}
