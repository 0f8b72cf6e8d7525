/*
 * Holds one media URL and whether it is a video; from JSON, src gives the URL and only an is_video
 * value of exactly 1 marks a video.
 */
package com.main.world.circle.model;

import org.json.JSONObject;

public class MediaItem {
    private String  url;
    private boolean video;

    public MediaItem(JSONObject json) {
        url = json.optString("src");
        video = json.optInt("is_video") == 1;
    }

    public MediaItem(String url, boolean isVideo) {
        this.url = url;
        this.video = isVideo;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }

}
