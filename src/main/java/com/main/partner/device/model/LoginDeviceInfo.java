/*
 * Model for one logged-in device, filled from a JSON object by parseData and read by the device
 * list adapter. Flags are derived from integer fields: is_current equal to 1 marks the current
 * device, is_unusual equal to 0 marks a normal login, and an icon of "tv" marks a TV device.
 * Setters let callers change ip, city, name, icon, time and the normal and unusual values after
 * parsing.
 */
package com.main.partner.device.model;

import android.text.TextUtils;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

public class LoginDeviceInfo extends BaseResponse {

    /**
     * Raw value of "ssoent", exposed only through getSsoEnt.
     */
    private String ssoEnt;
    private String name;
    private String device;
    private long time;
    private boolean current;
    private String icon;
    private String desc;
    private String ip;
    private String city;
    private boolean normal;

    /**
     * Raw "unusual" number. It is kept separately from normal, which is derived from "is_unusual".
     */
    private int unusual;

    public int getUnusual() {
        return unusual;
    }

    public void setUnusual(int unusual) {
        this.unusual = unusual;
    }

    @Override
    protected void parseData(JSONObject json) {
        // A null object leaves every field at its default, so name and icon are null, time is 0
        // and normal is false.
        if (null == json) {
            return;
        }
        ssoEnt = json.optString("ssoent");
        name = json.optString("name");
        device = json.optString("device");
        time = json.optLong("time");
        // When "utime" is present it replaces "time". For example, time 100 and utime 200 store
        // 200.
        if(json.has("utime")){
            setTime(json.optLong("utime"));
        }
        current = json.optInt("is_current") == 1;
        icon = json.optString("icon");
        desc = json.optString("desc");
        unusual = json.optInt("unusual");
        ip = json.optString("ip");
        city = json.optString("city");
        // A missing "is_unusual" reads as 0, so such an entry counts as normal.
        normal = json.optInt("is_unusual") == 0;
    }

    public boolean isTvDevice() {
        // TextUtils.equals accepts a null icon and returns false.
        return TextUtils.equals("tv",icon);
    }


    public String getSsoEnt() {
        return ssoEnt;
    }

    public String getName() {
        return name;
    }

    public String getDevice() {
        return device;
    }

    public long getTime() {
        return time;
    }

    public boolean isCurrent() {
        return current;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
