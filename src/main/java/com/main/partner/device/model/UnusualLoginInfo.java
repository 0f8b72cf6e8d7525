/*
 * Model for one login-history entry. parseData reads the raw fields and also builds two display
 * strings from the time, an absolute one and a relative "ago" one, both computed once at parse
 * time.
 */
package com.main.partner.device.model;

import android.text.Spanned;
import android.text.SpannedString;

import com.main.partner.user.model.BaseResponse;
import com.main.common.utils.TimeFormatter;

import org.json.JSONObject;

public class UnusualLoginInfo extends BaseResponse {
    /**
     * Server timestamp in seconds.
     */
    private long time ;
    private String ip ;
    private String city ;
    private String icon ;
    private String from ;
    private String formattedTime ;
    private Spanned spannedTime ;
    private boolean unusual ;


    private String ssoEnt;

    public boolean isUnusual() {
        return unusual;
    }

    /**
     * json must not be null. Missing keys give 0 or empty strings.
     */
    @Override
    protected void parseData(JSONObject json) {
        time = json.optLong("time");
        ip = json.optString("ip");
        from = json.optString("from");
        city = json.optString("city");
        ssoEnt = json.optString("ssoent");
        icon = json.optString("icon");
        // Seconds are converted to milliseconds, so 60 becomes 60000.
        formattedTime = TimeFormatter.getInstance().formatTime(time * 1000);
        unusual = json.optInt("unusual") == 1;
        // The relative text is frozen at parse time, so it does not update as time passes unless
        // the entry is parsed again.
        spannedTime = new SpannedString(TimeFormatter.getInstance().formatRelativeAgo(time * 1000));
    }

    public long getTime() {
        return time;
    }

    public String getIp() {
        return ip;
    }

    public String getFrom() {
        return from;
    }

    public String getCity() {
        return city;
    }

    public String getIcon() {
        return icon;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public Spanned getSpannedTime() {
        return spannedTime;
    }


}
