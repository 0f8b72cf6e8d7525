/*
 * Only the base state is parsed; enabled is never read from JSON and changes only through
 * setEnabled.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

/**
 * 返回{"state":true}的才解析的，只要解析state的
 *
 */
public class FlagResult extends BaseResponse {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    protected void parseData(JSONObject json)  {

    }
}
