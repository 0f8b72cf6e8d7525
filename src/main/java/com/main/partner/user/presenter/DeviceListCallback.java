package com.main.partner.user.presenter;

import com.main.partner.device.model.DeviceListModel;

/**
 * Receives the account's signed-in devices.
 */
public interface DeviceListCallback {
    void onDevicesLoaded(DeviceListModel model);
}
