/*
 * Response type that ignores the data object and reports no Rx error; state, code and message go
 * to BaseResponse.
 */
package com.main.common.component.base.MVP;

import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * 不解析data字段的简单响应
 */
public class SimpleResponse extends BaseResponse implements RxResult {

    public SimpleResponse() {
    }

    public SimpleResponse(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject dataObj) {
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
