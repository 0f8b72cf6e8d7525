package com.main.partner.user.repository;

import android.content.Context;

import com.main.partner.device.model.DeviceListModel;
import com.main.partner.user.request.OnlineDevicesRequest;

import rx.Observable;

/**
 * The account's signed-in devices, from the server.
 */
public class DeviceRemoteSource {

    private final Context context;

    public DeviceRemoteSource(Context context) {
        this.context = context;
    }

    public Observable<DeviceListModel> getDevices() {
        return new OnlineDevicesRequest(context).execute();
    }
}
