package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo places reply: one PhotoSummary per place, from data.list.
 */
public class LocationPhotoResult extends BaseResponse {

    private final List<PhotoSummary> list = new ArrayList<>();

    @Override
    protected void parseData(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray array = json.optJSONArray("list");
        if (array == null) {
            array = json.optJSONArray("data");
        }
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new PhotoSummary(item));
            }
        }
    }

    public List<PhotoSummary> getList() {
        return list;
    }
}
