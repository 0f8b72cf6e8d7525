/*
 * View callbacks for a device list: one receives the loaded PlaceholderModel, the other an error
 * text.
 */
package com.main.partner.settings.devices;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.settings.model.PlaceholderModel;

public interface DeviceListView extends MvpView {
    void showDevice(PlaceholderModel places);

    void showDeviceError(String error);
}
