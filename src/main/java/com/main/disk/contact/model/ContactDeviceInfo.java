/*
 * Reads one device entry from JSON; missing keys leave strings empty and numbers at 0. Only sid
 * and updateTime can be read from outside.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

public class ContactDeviceInfo extends ContactBaseModel {

    private String imei;
    private String userId;
    private long addTime;
    private int uploadType;
    private String deviceType;
    private int sid;
    private long updateTime;

    @Override
    protected void parseData(JSONObject json) {

        imei = json.optString("imei");
        userId = json.optString("user_id");
        addTime = json.optLong("add_time");
        uploadType = json.optInt("upload_type");
        deviceType = json.optString("device_type");
        sid = json.optInt("sid");
        updateTime = json.optLong("update_time");
    }

    public int getSid() {
        return sid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

}
