/*
 * One history version, filled by readFromJson. That method copies the scalar fields and
 * precomputes display parts of the add time through TimeFormatter.
 */
package com.main.disk.contact.model;

import com.main.common.utils.TimeFormatter;

import java.util.Date;

import org.json.JSONObject;

/**
 * 联系人历史版本模型类<br/>
 */
public class HistoryVersionModel {
    int sid;
    int count;
    /**
     * Held in seconds, because readFromJson multiplies it by 1000 before building a Date. For
     * example, an add_time of 60 becomes a Date 60000 ms after the epoch.
     */
    long addTime;
    long useTime;
    int groupCount;
    String imei;
    String deviceType;
    String deviceName;
    int flag;

    /**
     * Three null slots until readFromJson replaces the array with whatever splitDateParts returns.
     */
    private String[] timePartStr = new String[3];

    public void readFromJson(JSONObject object) {
        // Missing keys give 0 for numbers and an empty string for text. A missing add_time still
        // produces date parts, those of the epoch.
        sid = object.optInt("sid");
        count = object.optInt("count");
        groupCount = object.optInt("group_count");
        addTime = object.optLong("add_time");
        imei = object.optString("imei");
        deviceType = object.optString("device_type");
        deviceName = object.optString("device_name");
        flag = object.optInt("flag");
        timePartStr = TimeFormatter.getInstance().splitDateParts(new Date((long) addTime * 1000));
    }

    public int getSid() {
        return sid;
    }

    public int getCount() {
        return count;
    }

    public long getAddTime() {
        return addTime;
    }


    public String getImei() {
        return imei;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public String toString() {
        return "HistoryVersionModel{" +
                "sid=" + sid +
                ", count=" + count +
                ", addTime=" + addTime +
                ", useTime=" + useTime +
                ", groupCount=" + groupCount +
                ", imei='" + imei + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", flag=" + flag +
                '}';
    }


}
