/*
 * Parses the list of recently received albums together with a count. fromJson reads the result
 * fields, then, only on success, a count and the "list" array of albums from the data object. A
 * parse failure is caught and the partly filled response is returned.
 */
package com.main.disk.music.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近接受列表
 *
 */
public class MusicLatestListResponse {

    private boolean state;
    private int errorCode;
    private String error;
    private String detail;
    private List<MusicAlbum> albums;
    private int latestCount;

    /**
     * Created on first use, so getAlbums is never null, even when parsing failed.
     */
    public List<MusicAlbum> getAlbums() {
        if (albums == null) {
            albums = new ArrayList<>();
        }
        return albums;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLatestCount(int latestCount) {
        this.latestCount = latestCount;
    }

    public int getLatestCount() {
        return latestCount;
    }

    public static MusicLatestListResponse fromJson(String string) {
        MusicLatestListResponse response = new MusicLatestListResponse();

        try {
            JSONObject object = new JSONObject(string);
            response.setState(object.optBoolean("state"));
            // The error code is read from "errno" here, not "error_code".
            response.setErrorCode(object.optInt("errno"));
            response.setError(object.optString("error"));

            if (response.isState()) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // "latest_count" wins when both keys exist; "receive_count" is only a
                    // fallback, and with neither key the count stays 0.
                    if (data.has("latest_count")) {
                        response.setLatestCount(data.optInt("latest_count"));
                    } else if (data.has("receive_count")) {
                        response.setLatestCount(data.optInt("receive_count"));
                    }
                    JSONArray array = data.optJSONArray("list");
                    if (array != null) {
                        for (int i = 0, length = array.length(); i < length; i++) {
                            JSONObject item = array.optJSONObject(i);
                            // Null array entries are skipped, so the album list can be shorter
                            // than the array.
                            if (item != null) {
                                MusicAlbum album = new MusicAlbum(item);
                                response.getAlbums().add(album);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
