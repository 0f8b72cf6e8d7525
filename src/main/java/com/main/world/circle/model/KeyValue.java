/*
 * One label and value pair read from a JSON object. A missing key gives an empty string.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import org.json.JSONObject;

public class KeyValue implements Serializable {
    public String label;
    public String value;
    public KeyValue(JSONObject obj) {
        this.label = obj.optString("label");
        this.value = obj.optString("value");
    }
}
