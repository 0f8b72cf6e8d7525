/*
 * Holds the pick_code and sha1 strings of one JSON object. A missing key gives an empty string.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

import org.json.JSONObject;

public class PickCode extends MessageBase {
    public String pickCode;
    public String sha1;
    public PickCode(JSONObject obj) {
        this.pickCode = obj.optString("pick_code");
        this.sha1 = obj.optString("sha1");
    }
}
