package com.main.common.component.base.MVP;

import android.text.TextUtils;

import com.main.common.component.base.RxResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of an API request: state, error code and message of the reply; subclasses read the
 * reply's "data" object in {@link #parseData(JSONObject)}.
 */
public abstract class BaseResponse {

    protected boolean state;
    protected int errorCode;
    protected String message;
    private String json;

    public BaseResponse() {
    }

    public BaseResponse(boolean state, int errorCode, String message) {
        this.state = state;
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * Reads state, error code ("code", "errNo" or "errno") and message ("message", else "error"),
     * then the "data" object, when the reply has one, through parseData.
     */
    @SuppressWarnings("unchecked")
    public <M extends BaseResponse> M parseJson(String jsonSource) {
        this.json = jsonSource;
        try {
            JSONObject root = new JSONObject(jsonSource);
            state = root.optBoolean("state");
            if (!root.isNull("code")) {
                errorCode = root.optInt("code");
            }
            if (!root.isNull("errNo")) {
                errorCode = root.optInt("errNo");
            }
            if (!root.isNull("errno")) {
                errorCode = root.optInt("errno");
            }
            message = root.optString("message");
            if (TextUtils.isEmpty(message)) {
                message = root.optString("error");
            }
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                parseData(data);
            }
        } catch (JSONException e) {
            state = false;
            message = e.getMessage();
        }
        return (M) this;
    }

    /** Reads the subclass's fields from the reply's "data" object. */
    protected abstract void parseData(JSONObject data) throws JSONException;

    /** Hands each object of the array to the parser; entries that are no objects are skipped. */
    protected void parseJsonArray(JSONArray array, JsonObjectParser parser) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                parser.parseJsonObject(object);
            }
        }
    }

    /** The reply's text as received. */
    public String getJson() {
        return json;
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
}
