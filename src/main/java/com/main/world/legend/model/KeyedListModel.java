/*
 * Builds one InteractionStats per key in a comma-separated key list, titling each with its key and
 * filling it from the JSON object stored under that key.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KeyedListModel extends BaseResponse {

    private String keys;
    private List<InteractionStats> items;

    public void setItems(List<InteractionStats> items) {
        this.items = items;
    }

    public List<InteractionStats> getItems() {
        return items;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    /**
     * setKeys must run first, since a null key string fails at split; keys are not trimmed, so "a,
     * b" looks up " b", and a repeated key yields a repeated entry.
     */
    @Override
    protected void parseData(JSONObject data) {
        final List<InteractionStats> result = new ArrayList<>();

        for (String key : keys.split(",")) {
            InteractionStats model = new InteractionStats();
            model.setTitle(key);
            model.parseStats(data.optJSONObject(key));

            result.add(model);
        }

        setItems(result);
    }
}
