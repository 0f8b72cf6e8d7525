/*
 * Parses an album list response into AlbumInfo entries, tagging each one with the given user id.
 */
package com.main.disk.photo.model;

import com.main.world.circle.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册列表
 */
public class AlbumListModel2 extends BaseResponse {
    private List<AlbumInfo> albums;

    public AlbumListModel2(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    /**
     * The string is parsed here a second time so that data.list can be read; if data or list is
     * missing, albums stays null. Each list element is handed straight to AlbumInfo, which
     * dereferences it, so every element must be an object.
     */
    public AlbumListModel2(String json, String userId) throws JSONException {
        super(json);
        JSONObject root = new JSONObject(json);

        if (root.has("data")) {
            JSONObject data = root.optJSONObject("data");
            if (data != null && data.has("list")) {
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    addAlbum(new AlbumInfo(list.optJSONObject(i), userId));
                }
            }
        }
    }

    private void addAlbum(AlbumInfo album) {
        if (this.albums == null) {
            this.albums = new ArrayList<>();
        }

        this.albums.add(album);
    }

    public List<AlbumInfo> getAlbums() {
        return albums;
    }
}
