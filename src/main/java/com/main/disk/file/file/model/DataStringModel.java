/*
 * Keeps the reply's "data" value as a plain string. A missing key gives "" through optString,
 * while a null object leaves data null.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import java.io.Serializable;

import org.json.JSONObject;

public class DataStringModel extends BaseRxModel implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void parseData(JSONObject json) {
        if (json != null) {
            setData(json.optString("data"));
        }
    }
}
