/*
 * Reads a single read flag from a response body; only an is_read value of exactly 1 counts as
 * read, and a missing key leaves it false.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class ReadStatusModel extends BaseResponse {

    private boolean read;

    @Override
    protected void parseData(JSONObject data) {

        setRead(data.optInt("is_read") == 1);
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
