/*
 * Holds the common result envelope that the response classes here share: a success flag read from
 * the JSON key "state", a numeric code and a message. Subclasses fill these three fields in one of
 * three ways: by calling the String constructor, by repeating its three reads inline, or by
 * passing an already parsed object to parseInto. Every one of these paths reads the same keys.
 */
package com.main.disk.cloudcollect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    public boolean success;
    public int code;
    public String message;

    public ApiResponse() {

    }

    public ApiResponse(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    /**
     * Missing keys fall back to the org.json opt defaults of false, 0 and an empty string, so only
     * text that is not a JSON object raises JSONException.
     */
    public ApiResponse(String response) throws JSONException {
        JSONObject obj = new JSONObject(response);
        success = obj.optBoolean("state");
        code = obj.optInt("code");
        message = obj.optString("message");
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    /**
     * this is a shortcut function to enable reuse of parsing code in ApiResponse.
     */
    public static void parseInto(ApiResponse result, JSONObject json) {
        // Writes into an existing object instead of building one, so the static parse factories
        // can create their own subclass first and still share these reads.
        result.success = json.optBoolean(("state"));
        result.code = json.optInt("code");
        result.message = json.optString("message");
    }
}
