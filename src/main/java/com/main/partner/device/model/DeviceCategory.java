/*
 * Response model for one device category, holding count, name and icon from JSON.
 */
package com.main.partner.device.model;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

public class DeviceCategory extends BaseResponse {
    private int count;
    private String name;
    private String icon;

    @Override
    protected void parseData(JSONObject json) {
        // A null object leaves count at 0 and name and icon at null. Missing keys give 0 or an
        // empty string through optInt and optString.
        if (null != json) {
            count = json.optInt("count");
            name = json.optString("name");
            icon = json.optString("icon");
        }
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Always reports no error for this response type.
     */
    @Override
    public boolean isRxError() {
        return false;
    }
}
