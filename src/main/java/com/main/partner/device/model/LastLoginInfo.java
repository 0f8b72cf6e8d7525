/*
 * Model for the most recent login, filled from a JSON object by parseData. Only city, ip and time
 * have getters.
 */
package com.main.partner.device.model;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

public class LastLoginInfo extends BaseResponse{

    private String city;
    private String device;
    private String deviceId;

    private String ip;
    private String network;
    private String os;
    private long time;

    /**
     * json must not be null, because it is read directly. Missing keys give empty strings or 0.
     */
    @Override
    protected void parseData(JSONObject json) {
        city = json.optString("city");
        device = json.optString("device");
        deviceId = json.optString("device_id");
        ip = json.optString("ip");
        network = json.optString("network");
        os = json.optString("os");
        // The timestamp comes from the "utime" key, not "time".
        time = json.optLong("utime");
    }

    public String getCity() {
        return city;
    }



    public String getIp() {
        return ip;
    }



    public long getTime() {
        return time;
    }


}
