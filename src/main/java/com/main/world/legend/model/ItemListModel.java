package com.main.world.legend.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit snapshots of a topic: one entry per earlier version, as the reply gives them.
 */
public class ItemListModel {

    private final List<JSONObject> items = new ArrayList<>();

    /** Reads the entries of the array; a missing array leaves the list empty. */
    public void parseItems(JSONArray array) {
        items.clear();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(item);
            }
        }
    }

    public List<JSONObject> getItems() {
        return items;
    }
}
