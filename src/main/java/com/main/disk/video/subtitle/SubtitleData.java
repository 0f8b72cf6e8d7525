/*
 * Carries one subtitle download: its source id, URL, an error message, and the parsed map from
 * start second to display text.
 */
package com.main.disk.video.subtitle;

import java.util.HashMap;
import java.util.Map;

public class SubtitleData {

    private String error;
    private String sourceId;
    private String srtUrl;
    private Map<Integer, String> contents = new HashMap<Integer, String>();


    public String getSrtUrl() {
        return srtUrl;
    }

    public void setSrtUrl(String srtUrl) {
        this.srtUrl = srtUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Returns the live map, not a copy; SubtitleContentTask passes it to the parser, which fills
     * it in place.
     */
    public Map<Integer, String> getContents() {
        return contents;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


}
