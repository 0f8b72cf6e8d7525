package com.main.common.component.base;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of an API request: state, code and message of the reply; subclasses read their own data
 * from the reply in {@link #parseData(JSONObject)}.
 */
public class BaseRxModel implements RxResult {

    protected boolean state;
    protected int code;
    protected String message;

    public BaseRxModel() {
    }

    public BaseRxModel(boolean state, int code, String message) {
        this.state = state;
        this.code = code;
        this.message = message;
    }

    /**
     * Reads state, code ("code", "errNo" or "errno") and message ("message", else "error") from the
     * reply, then, for a successful reply, the subclass's data from the same object.
     */
    @SuppressWarnings("unchecked")
    public <M extends BaseRxModel> M parseJson(String jsonSource) {
        try {
            JSONObject json = new JSONObject(jsonSource);
            state = json.optBoolean("state");
            if (!json.isNull("code")) {
                code = json.optInt("code");
            }
            if (!json.isNull("errNo")) {
                code = json.optInt("errNo");
            }
            if (!json.isNull("errno")) {
                code = json.optInt("errno");
            }
            message = json.optString("message");
            if (TextUtils.isEmpty(message)) {
                message = json.optString("error");
            }
            if (state) {
                parseData(json);
            }
        } catch (JSONException e) {
            state = false;
            message = e.getMessage();
        }
        return (M) this;
    }

    /** Reads the subclass's data from a successful reply. */
    public void parseData(JSONObject json) throws JSONException {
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{state=" + state + ", code=" + code + ", message='" + message + "'}";
    }
}
