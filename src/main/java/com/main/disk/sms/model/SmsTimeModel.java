/*
 * Parses a server reply holding a time string and a count. A missing "time" yields the given
 * placeholder text and a missing count yields 0. A null object leaves time null and count 0.
 */
package com.main.disk.sms.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

/**
 * 保险箱短信最后一次时间实体类
 */
public class SmsTimeModel extends BaseRxModel {
    private String time;
    private int count;
    public SmsTimeModel() {

    }

    @Override
    public void parseData(JSONObject data) {
        if (data != null) {
            time = data.optString("time", "无");
            count = data.optInt("count", 0);
        }
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }
}
