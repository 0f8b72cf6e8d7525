/*
 * Reads the "count" integer from a reply. A null object or a missing key leaves count at 0.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class CountModel extends BaseRxModel {

    private int count;

    public CountModel() {
    }

    public int getCount() {
        return count;
    }

    @Override
    public void parseData(JSONObject json) {
        if (json != null) {
            count = json.optInt("count");
        }
    }
}
