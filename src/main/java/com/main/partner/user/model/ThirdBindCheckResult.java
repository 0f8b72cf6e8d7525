/*
 * Reads a third-party bind check reply: parseData keeps key and the is_new flag, and missing
 * values become an empty string and false. bindParameters is filled only through its setter.
 */
package com.main.partner.user.model;

import com.main.partner.user.parameters.ThirdBindParameters;

import org.json.JSONObject;

public class ThirdBindCheckResult extends BaseResponse {
    private String key;
    private boolean newUser;
    private ThirdBindParameters bindParameters;

    public void setKey(String key) {
        this.key = key;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    protected void parseData(JSONObject data) {
        setKey(data.optString("key"));
        setNewUser(data.optBoolean("is_new"));
    }

    public String getKey() {
        return key;
    }

    public void setBindParameters(ThirdBindParameters bindParameters) {
        this.bindParameters = bindParameters;
    }
}
