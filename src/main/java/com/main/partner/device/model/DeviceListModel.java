package com.main.partner.device.model;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices the account is signed in on, from the same "list" that LoginDeviceList reads.
 */
public class DeviceListModel extends BaseResponse {

    private List<DeviceInfo> devices = new ArrayList<>();

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    @Override
    protected void parseData(JSONObject json) {
        devices = new ArrayList<>();
        JSONArray array = json.optJSONArray("list");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            DeviceInfo info = new DeviceInfo();
            info.parseData(array.optJSONObject(i));
            devices.add(info);
        }
    }
}
