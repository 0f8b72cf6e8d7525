/*
 * Parses the logged-in device list and the optional last-login record. Each entry in "list"
 * becomes a LoginDeviceInfo. While parsing, it records whether any entry is a TV device and stores
 * that flag in the application instance. lastLogin is filled only when a "last" object is present.
 */
package com.main.partner.device.model;

import androidx.annotation.Nullable;

import com.main.partner.user.model.BaseResponse;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDeviceList extends BaseResponse {

    private ArrayList<LoginDeviceInfo> devices;
    /**
     * Null when the response had no "last" object.
     */
    @Nullable
    private LastLoginInfo lastLogin;

    @Override
    public boolean isRxError() {
        return false;
    }

    public ArrayList<LoginDeviceInfo> getDevices() {
        return devices;
    }

    public LastLoginInfo getLastLogin() {
        return lastLogin;
    }

    /**
     * json must not be null. The devices list is always replaced, even when "list" is missing.
     */
    @Override
    protected void parseData(JSONObject json) {
        devices = new ArrayList<>();
        JSONArray array = json.optJSONArray("list");
        boolean hasTvDevice = false;
        if (null != array) {
            int size = array.length();
            JSONObject item;
            LoginDeviceInfo info;
            for (int i = 0; i < size; i++) {
                // A non-object entry gives null, and LoginDeviceInfo.parseData returns early, so a
                // default entry is still added.
                item = array.optJSONObject(i);
                info = new LoginDeviceInfo();
                info.parseData(item);
                if(info.isTvDevice()){
                    hasTvDevice = true;
                }
                devices.add(info);
            }
        }

        // Written on every parse, so a response with no TV entry, or with no list, resets the
        // application flag to false.
        DiskApplication.getInstance().setHasTvDevice(hasTvDevice);


        JSONObject last = json.optJSONObject("last");
        if (null != last) {
            lastLogin = new LastLoginInfo();
            lastLogin.parseData(last);
        }
    }
}
