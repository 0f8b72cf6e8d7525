package com.main.world.circle.model;

import org.json.JSONObject;

/**
 * An attached file: its id and name.
 */
public class Attachment {

    public String id;
    public String name;

    public Attachment(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }
}
