/*
 * Summary of a photo group: count, location and photo URL, all kept as strings read from JSON.
 */
package com.main.disk.photo.model;

import org.json.JSONObject;

public class PhotoSummary {
    public PhotoSummary(JSONObject json) {
        // With null input every field stays null; for missing keys optString stores empty strings
        // instead.
        if (json != null) {
            setCount(json.optString("count"));
            setLocation(json.optString("location"));
            setPhotoUrl(json.optString("photo_url"));
        }
    }

    private String count;

    private String location;

    private String photoUrl;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
