/*
 * A response carrying a single gid. parseData copies "gid" from the data object it is given, and
 * gets an empty string when the key is absent.
 */
package com.main.world.circle.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class GidResponse extends BaseResponse {

    private String gid;

    public GidResponse() {
    }

    public GidResponse(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject data) {
        gid = data.optString("gid");
    }

    public String getGid() {
        return gid;
    }
}
