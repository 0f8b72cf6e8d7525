package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply holding a list of names (data.list, or data itself when it is the array).
 */
public class StringListModel extends BaseResponse {

    private final List<String> names = new ArrayList<>();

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
            String name = array.optString(i, null);
            if (name != null) {
                names.add(name);
            }
        }
    }

    public List<String> getNames() {
        return names;
    }
}
