/*
 * Base for response objects parsed from a JSON string. parse reads the common state, code and
 * message fields, hands the data object to the subclass, then passes the whole object to
 * parseExtra, and returns itself cast to the caller's type.
 */
package com.main.common.component.base1;

import com.common.log.Logger;
import com.main.common.component.base.RxResult;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse implements RxResult {
    private boolean state;
    private int code;
    private String message;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public <T extends BaseResponse> T parse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // state becomes true when the field is 1 or true; a missing field gives false, code 0
            // and an empty message.
            state = object.optInt("state") == 1 || object.optBoolean("state");
            code = object.optInt("code");
            message = object.optString("message");
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                parseData(data);
            }
            parseExtra(object);
        } catch (Exception e) {
            Logger.e(e);
            state = false;
        }
        return (T) this;
    }

    protected abstract void parseData(JSONObject data) throws JSONException;

    protected void parseExtra(JSONObject response) {
    }
}
