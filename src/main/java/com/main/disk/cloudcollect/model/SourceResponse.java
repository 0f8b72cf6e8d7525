/*
 * Adds a source URL to the shared response fields.
 */
package com.main.disk.cloudcollect.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "from_url" from the "data" object of the response.
 */
public class SourceResponse extends ApiResponse {
    private String fromUrl;

    public SourceResponse() {
    }

    public SourceResponse(boolean success, int code, String message) {
        super(success, code, message);
    }

    public SourceResponse(String response) throws JSONException {
        // The superclass constructor parses the string for the shared fields. The body then parses
        // it a second time, because the superclass keeps no parsed object for subclasses to reuse.
        super(response);
        JSONObject json = new JSONObject(response);
        JSONObject data = json.optJSONObject("data");
        setFromUrl(data.optString("from_url"));
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }
}
