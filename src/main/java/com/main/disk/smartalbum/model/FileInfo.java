/*
 * File entry built straight from JSON in its constructor; missing keys become empty strings or 0,
 * and selected starts false so it can be toggled later.
 */
package com.main.disk.smartalbum.model;

import org.json.JSONObject;

public class FileInfo {
    boolean selected = false;

    private String fileId;
    private String fileName;
    /**
     * Kept as the raw string, unlike FileItem, which parses the size as an int.
     */
    private String fileSize;
    private String sha1;
    private int priority;
    private String thumbUrl;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFileId() {
        return fileId;
    }

    public int getPriority() {
        return priority;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * The json argument must be non-null, since every field is read from it.
     */
    public FileInfo(JSONObject json) {
        fileId = json.optString("file_id");
        fileName = json.optString("file_name");
        fileSize = json.optString("file_size");
        sha1 = json.optString("sha1");
        priority = json.optInt("priority");
        thumbUrl = json.optString("thumb_url");
    }


}
