/*
 * Extends BaseResponse with a single integer read from the reply's "data" key.
 */
package com.main.world.circle.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCountResponse extends BaseResponse {

    int data;

    public DataCountResponse() {
    }

    /**
     * Unlike the BaseResponse string constructor, this throws on malformed text, reads state only
     * as a JSON boolean and keeps no raw text. A missing or non-numeric data value gives 0.
     */
    public DataCountResponse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        state = object.optBoolean("state");
        code = object.optInt("code");
        message = object.optString("message");
        data = object.optInt("data");
    }

    public int getData() {
        return data;
    }
}
