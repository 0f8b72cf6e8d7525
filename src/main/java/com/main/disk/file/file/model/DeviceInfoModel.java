/*
 * Parses a device record reply into an id, a user id, a device id, an add time and a device data
 * string; only deviceData has a getter. Base parsing runs first. Each field is then read with an
 * opt call, so missing keys give "" or 0 instead of throwing.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoModel extends BaseRxModel {
    private int id;
    private String userId;
    private String deviceId;
    private long addTime;
    private String deviceData;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    @Override
    public void parseData(JSONObject json) throws JSONException {
        super.parseData(json);
        setDeviceData(json.optString("device_data"));
        // add_time is read as an int and widened to long by the setter.
        setAddTime(json.optInt("add_time"));
        setDeviceId(json.optString("device_id"));
        setUserId(json.optString("user_id"));
        setId(json.optInt("id"));
    }
}
