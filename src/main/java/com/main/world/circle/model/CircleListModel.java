package com.main.world.circle.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of resume snapshots of a circle, with the total count.
 */
public class CircleListModel extends BaseResponse {

    public ArrayList<ResumeSnapModel> list = new ArrayList<>();
    public int total;

    public CircleListModel() {
    }

    public CircleListModel(String json) throws JSONException {
        super(json);
        JSONObject data = new JSONObject(json).optJSONObject("data");
        if (data == null) {
            return;
        }
        total = data.optInt("total");
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new ResumeSnapModel(array.getJSONObject(i)));
            }
        }
    }
}
