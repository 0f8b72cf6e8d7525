/*
 * A response carrying a single URL read from "url". ActivityModel extends it with its own fields.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class WebModel extends BaseResponse {

    protected String url;

    public WebModel() {
    }

    public WebModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject json) {
        // A missing key gives an empty string, not null.
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
