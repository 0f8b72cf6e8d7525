/*
 * Reads a count and a date from a JSON response into a read-only model.
 */
package com.main.disk.certificate.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class CertCountInfo extends BaseRxModel {
    private int count;
    private String date;

    @Override
    public void parseData(JSONObject json) {
        // With null input both fields keep their defaults: count 0 and date null.
        if(json!=null){
            count=json.optInt("count",0);
            date=json.optString("date","");
        }
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

}
