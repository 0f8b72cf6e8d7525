/*
 * Callbacks fired by DeviceLoginRecyclerAdapter when a login device row is used.
 */
package com.main.partner.device.adapter;

import com.main.partner.device.model.LoginDeviceInfo;

public interface DeviceActionListener {

    void onExitDevice(LoginDeviceInfo info);

    void onDeviceClick(LoginDeviceInfo info);
}
