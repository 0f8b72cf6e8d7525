/*
 * Parses a single count from the cnt key of a response, after the base model has done its own
 * parsing.
 */
package com.main.disk.file.lixian.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCountModel extends BaseRxModel {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void parseData(JSONObject jsonObject) throws JSONException {
        // Base parsing runs first, and a missing cnt leaves count at 0.
        super.parseData(jsonObject);
        setCount(jsonObject.optInt("cnt"));
    }
}
