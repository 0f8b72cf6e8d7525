package com.main.world.legend.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.main.common.component.base.RxResult;

import java.io.Serializable;

/**
 * Plain result of an API reply: its state, error code and message; obj carries a caller's payload.
 */
public class ApiResult implements RxResult, Serializable {

    public boolean state;
    public int errorCode;
    public String message;
    /** The raw reply this result was read from. */
    public String json;
    private Object obj;

    public ApiResult() {
    }

    public ApiResult(boolean state, int errorCode, String message) {
        this.state = state;
        this.errorCode = errorCode;
        this.message = message;
    }

    /** Reads "state", the code ("code", else "errno"/"errNo") and the message ("message", else "error"). */
    public ApiResult(String json) throws JSONException {
        this.json = json;
        JSONObject obj = new JSONObject(json);
        state = obj.optBoolean("state");
        errorCode = obj.has("code") ? obj.optInt("code") : obj.has("errno") ? obj.optInt("errno") : obj.optInt("errNo");
        message = obj.has("message") ? obj.optString("message") : obj.optString("error");
    }

    @Override
    public boolean isRxError() {
        return !state;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
