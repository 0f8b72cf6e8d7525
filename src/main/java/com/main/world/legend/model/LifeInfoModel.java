package com.main.world.legend.model;

import org.json.JSONObject;

/**
 * What a topic's editor needs to reopen it: its text, and its location, as the JSON the location
 * card reads and as a name.
 */
public class LifeInfoModel {

    private String locationJson;
    private String locationName;
    private String content;

    /** Reads the "data_for_edit" object; a missing object leaves both fields empty. */
    public void parseFromJson(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject location = data.optJSONObject("location");
        locationJson = location != null ? location.toString() : data.optString("location");
        locationName = data.optString("location_name");
        content = data.optString("content");
    }

    public String getLocationJson() {
        return locationJson;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getContent() {
        return content;
    }
}
