/*
 * Response type that reads an integer log_id on top of the base class's JSON parsing.
 */
package com.main.common.utils;

import com.main.common.component.base.MVP.BaseResponse;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回 logId 实体
 */

public class LogIdResponse extends BaseResponse {

    private int logId;

    @Override
    public <M extends BaseResponse> M parseJson(String json) {
        // The base parse sets state first, and log_id is read only when state is true, defaulting
        // to 0 if the key is absent. Malformed JSON sets state to false, errorCode to 0 and the
        // message to a localized parse-error text.
        super.parseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (state) {
                logId = jsonObject.optInt("log_id");
            }
        } catch (JSONException e) {
            state = false;
            errorCode = 0;
            message = DiskApplication.getInstance().getString(R.string.parse_exception_message);
        }

        return (M) this;
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
