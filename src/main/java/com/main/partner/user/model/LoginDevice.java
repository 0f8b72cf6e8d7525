/*
 * Reads one login device entry from a response: its id, device name, OS name and a last-login time
 * that is turned into relative "ago" text.
 */
package com.main.partner.user.model;

import com.main.common.utils.TimeFormatter;

import org.json.JSONObject;

public class LoginDevice extends BaseResponse {

    private int id;
    private String deviceName;
    private String osName;
    private String lastLoginTime;

    @Override
    protected void parseData(JSONObject data) {
        setId(data.optInt("id"));
        setDeviceName(data.optString("device_name"));
        setOsName(data.optString("os_name"));

        // last_login_time is in seconds. A missing or zero value gives an empty string. Any other
        // value is multiplied by 1000 to get milliseconds before formatting, so 1000 becomes
        // 1,000,000 ms.
        long tm = data.optLong("last_login_time");
        String lastLoginTime = tm == 0 ? "" : TimeFormatter.getInstance().formatRelativeAgo(tm * 1000).toString();
        setLastLoginTime(lastLoginTime);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
