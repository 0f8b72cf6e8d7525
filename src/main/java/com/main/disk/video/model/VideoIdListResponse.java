package com.main.disk.video.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.disk.file.uidisk.model.FileListResult;

/**
 * Response carrying a list of video ids and a count.
 */
public class VideoIdListResponse extends FileListResult {
    private List<String> ids = new ArrayList<>();
    private int count;

    /**
     * Joins the ids with commas and no trailing comma, e.g. ["a","b"] gives "a,b"; an empty list
     * gives "".
     */
    public String joinIds() {
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id);
            builder.append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public int getCount() {
        return count;
    }

    @Override
    public void parseHeader(JSONObject json) {
        super.parseHeader(json);
        if (json == null) {
            return;
        }
        // State here means success only when it is the number 1.
        setState(json.optInt("state") == 1);
        JSONArray data = json.optJSONArray("data");
        count = json.optInt("count");
        // The existing ids are replaced only when a "data" array is present; without one the
        // previous list is kept.
        if (null != data) {
            ids.clear();
            for (int i = 0; i < data.length(); i++) {
                ids.add(data.optString(i));
            }
        }
    }

    /** Error number of a failed request (the HTTP status when no reply could be read). */
    private int errno;

    /** Reads the reply: its "state", "error" and the data below. */
    public void parse(JSONObject json) {
        parseHeader(json);
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /** Whether the reply's "state" was true. */
    public boolean isSuccess() {
        return isState();
    }
}
