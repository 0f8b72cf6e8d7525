package com.main.partner.user2.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the account replies: the envelope's state, code and message; a subclass reads the
 * "data" object in parseJson.
 */
public abstract class BaseModel {

    protected boolean state;
    protected int code;
    protected String message;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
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

    /**
     * Reads a reply: state (true or 1), code ("errno" or "code"), message ("error" or "message"),
     * then hands "data" to parseJson on success. Malformed JSON leaves state false.
     */
    public void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            state = object.optBoolean("state") || object.optInt("state") == 1;
            code = object.has("errno") ? object.optInt("errno") : object.optInt("code");
            message = object.has("error") ? object.optString("error") : object.optString("message");
            if (state) {
                parseJson(object.optJSONObject("data"));
            }
        } catch (JSONException e) {
            state = false;
        }
    }

    protected abstract void parseJson(JSONObject json);
}
