package com.main.disk.smartalbum.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the cleanup list: the files taken on one date, with the group number the server
 * assigns (the same fields as DateGroup, read from one JSON object).
 */
public class AlbumGroup {

    private String date;
    private int groupId;
    private List<FileInfo> files = new ArrayList<>();

    public AlbumGroup(JSONObject json) {
        if (json == null) {
            return;
        }
        date = json.optString("date");
        groupId = json.optInt("group");
        JSONArray array = json.optJSONArray("files");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    files.add(new FileInfo(item));
                }
            }
        }
    }

    public String getDate() {
        return date;
    }

    public int getGroupId() {
        return groupId;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    /**
     * The same list as getFiles: the grid shows the group's own files.
     */
    public List<FileInfo> getPhotos() {
        return files;
    }
}
