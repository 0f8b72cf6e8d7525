/*
 * Adds a done flag that follows state. The String constructor sets it true only when state is
 * true, and the three-argument constructor leaves it false whatever success is.
 */
package com.main.disk.cloudcollect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessResponse extends ApiResponse{
    public boolean done;

    public SuccessResponse(boolean success, int code, String message) {
        super(success, code, message);
        this.done = false;
    }

    public SuccessResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        success = json.optBoolean("state");
        message = json.optString("message");
        code = json.optInt("code");
        if (success) {
            done = true;
        }
    }
}
