/*
 * Response type that ignores its data payload and only adds a public key string, set by either
 * constructor, beside BaseResponse's state, code and message.
 */
package com.main.partner.message.loader;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class KeyedLoader extends BaseResponse {

    public String key;

    public KeyedLoader(String key) {
        this.key = key;
    }

    public KeyedLoader(boolean state, int code, String message, String key) {
        super(state, code, message);
        this.key = key;
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
