/*
 * Parses a device list response into a count plus a list of TrustedDevice objects, one for each
 * entry of the list array.
 */
package com.main.partner.user.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDeviceList extends BaseResponse {

    private int count;
    private List<TrustedDevice> devices;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TrustedDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<TrustedDevice> devices) {
        this.devices = devices;
    }

    @Override
    protected void parseData(JSONObject data) {
        // count comes from its own key, not from the array length, so the two can differ.
        setCount(data.optInt("count"));
        JSONArray devices = data.optJSONArray("list");
        // A missing list array still ends in an empty, non-null list.
        List<TrustedDevice> list = new ArrayList<>();
        if (devices != null) {
            for (int i = 0; i < devices.length(); i++) {
                TrustedDevice device = new TrustedDevice();
                JSONObject obj = devices.optJSONObject(i);

                device.setDeviceName(obj.optString("device_name"));
                // Only the integer 1 counts as trusted; 0, 2 or a missing key all give false.
                device.setTrusted(obj.optInt("is_trust") == 1);
                device.setId(obj.optInt("id"));

                list.add(device);
            }
        }
        setDevices(list);
    }
}
