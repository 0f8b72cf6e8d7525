/*
 * Parses a response that carries an id alongside the shared state/code/message fields.
 */
package com.main.disk.cloudcollect.model;

import org.json.JSONException;
import org.json.JSONObject;

public class IdResponse extends ApiResponse {
    private String id;

    public IdResponse() {
    }

    /**
     * Parses the response JSON; the id is read only when state is true.
     */
    public IdResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        success = json.optBoolean("state");
        message = json.optString("message");
        code = json.optInt("code");
        if (success) {
            // When state is true but the key is absent, the id becomes the string "0". When state
            // is false, the id stays null.
            setId(json.optString("id", "0"));
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
