/*
 * Holds the time, device, city and IP of the latest login, built from a JSON object by fromJson;
 * the class offers setters only.
 */
package com.main.partner.user.configration.settings;

import org.json.JSONObject;

public class LastLoginInfo {
    private long utime;
    private String device;
    private String city;
    private String ip;

    /**
     * Missing keys become 0 for utime and "" for the strings, so a partial object still yields a
     * fully set instance.
     */
    public static LastLoginInfo fromJson(JSONObject object){
        LastLoginInfo loginInfo = new LastLoginInfo();
        loginInfo.setUtime(object.optLong("utime"));
        loginInfo.setDevice(object.optString("device"));
        loginInfo.setCity(object.optString("city"));
        loginInfo.setIp(object.optString("ip"));
        return loginInfo;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
