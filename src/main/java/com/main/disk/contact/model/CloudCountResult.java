package com.main.disk.contact.model;

import org.json.JSONObject;

/**
 * Cloud contact counts of a snapshot: the total ("count"), the device's own count
 * ("device_count") and the added, updated and deleted counts ("add", "update", "delete").
 */
public class CloudCountResult extends ContactBaseModel {
    private int count;
    private int deviceCount;
    private int addCount;
    private int updateCount;
    private int deleteCount;

    public int getCount() {
        return count;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public int getAddCount() {
        return addCount;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    @Override
    protected void parseData(JSONObject json) {
        count = json.optInt("count");
        deviceCount = json.optInt("device_count");
        addCount = json.optInt("add");
        updateCount = json.optInt("update");
        deleteCount = json.optInt("delete");
    }
}
