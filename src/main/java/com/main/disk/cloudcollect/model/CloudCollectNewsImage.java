package com.main.disk.cloudcollect.model;

import java.util.Locale;

/**
 * One media entry of a collected news item: its url, the server's media type (1 picture, 2 GIF,
 * 3 video) and, for a video, its length in seconds.
 */
public class CloudCollectNewsImage {
    private final String url;
    private final int type;
    private final long duration;

    public CloudCollectNewsImage(String url, int type, long duration) {
        this.url = url;
        this.type = type;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGif() {
        return type == 2;
    }

    public boolean isVideo() {
        return type == 3;
    }

    /**
     * The video length as m:ss, or "" when it is unknown.
     */
    public String getDuration() {
        if (duration <= 0) {
            return "";
        }
        return String.format(Locale.US, "%d:%02d", duration / 60, duration % 60);
    }
}
