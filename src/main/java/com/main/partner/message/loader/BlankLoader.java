/*
 * Response type that ignores its data payload; an instance carries only the state, code and
 * message BaseResponse keeps.
 */
package com.main.partner.message.loader;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * 空白 Loader，啥也不做
 *
 */
public class BlankLoader extends BaseResponse {

    public BlankLoader() {
    }

    public BlankLoader(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
