package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Album list reply: the albums of data.list and data.count.
 */
public class AlbumListModel extends BaseResponse {

    private final List<AlbumItem> albums = new ArrayList<>();
    private int count;

    @Override
    protected void parseData(JSONObject json) {
        if (json == null) {
            return;
        }
        count = json.optInt("count");
        JSONArray list = json.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    albums.add(new AlbumItem(item));
                }
            }
        }
    }

    public List<AlbumItem> getAlbums() {
        return albums;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
