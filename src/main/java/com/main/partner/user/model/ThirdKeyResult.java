/*
 * Result of fetching a third-party key; its error test is narrowed by the presence of a key and by
 * one bind code.
 */
package com.main.partner.user.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ThirdKeyResult extends BaseResponse {

    private String key;

    @Override
    public boolean isRxError() {
        // A reply counts as an error only if the base check says so, it carries no key, and its
        // code is not 40101020.
        return super.isRxError() && !hasKey() && !isBindRequired();
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(key);
    }

    public boolean isBindRequired() {
        return getCode() == 40101020;
    }

    @Override
    protected void parseData(JSONObject data) {
        setKey(data.optString("key"));
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
