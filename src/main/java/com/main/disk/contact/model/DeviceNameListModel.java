/*
 * Reads the "device_name" array of a response into a list of strings. The list stays empty when
 * the object, the key or the array is missing, or when the array is empty.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNameListModel extends ContactBaseModel {
    /**
     * Starts empty and is only appended to, so parsing twice repeats the names.
     */
    private List<String> deviceNames = new ArrayList<>();

    public DeviceNameListModel() {

    }

    public DeviceNameListModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        if (!json.has("device_name")) {
            return;
        }
        JSONArray array = json.optJSONArray("device_name");
        if (array == null || array.length() == 0) {
            return;
        }
        for (int i = 0, count = array.length(); i < count; i++) {
            // A JSONException from getString propagates out of parseData and leaves the names read
            // so far in the list.
            deviceNames.add(array.getString(i));
        }
    }

    public List<String> getDeviceNames() {
        return deviceNames;
    }
}
