/*
 * Get-fail and get-finish callbacks for a device snapshot listing, both of which receive a
 * DeviceNameListModel.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.DeviceNameListModel;

public interface SnapshotAllDeviceListener extends ContactBaseListener {
    void onYunSnapshotAllDeviceGetFail(DeviceNameListModel model);

    void onYunSnapshotAllDeviceGetFinish(DeviceNameListModel model);
}
