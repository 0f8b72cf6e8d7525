/*
 * After base parsing, stores the reply's "limit_state" flag, where a missing key reads as false.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitStateModel extends BaseRxModel {
    private boolean limitState;

    @Override
    public void parseData(JSONObject object) throws JSONException {
        super.parseData(object);
        setLimitState(object.optBoolean("limit_state"));
    }

    public void setLimitState(boolean limitState) {
        this.limitState = limitState;
    }
}
