package com.oblefen.androidclient.Base.MVP;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A model read from an API reply: the reply's state, code and message, then its "data" object
 * through parseData.
 */
public abstract class BaseJsonModel {

    protected boolean state;
    protected int code;
    protected String message;

    public BaseJsonModel() {
    }

    public BaseJsonModel(boolean state, int code, String message) {
        this.state = state;
        this.code = code;
        this.message = message;
    }

    /**
     * Reads state, code ("code", else "errno") and message ("message", else "error"), then the
     * "data" object when the reply has one.
     */
    protected void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        state = json.optBoolean("state");
        code = json.has("code") ? json.optInt("code") : json.optInt("errno");
        message = json.optString("message");
        if (TextUtils.isEmpty(message)) {
            message = json.optString("error");
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * Reads the model's own fields from the reply's "data" object; a model that has none keeps
     * only state, code and message.
     */
    protected void parseData(JSONObject data) {
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isSuccess() {
        return isState();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
