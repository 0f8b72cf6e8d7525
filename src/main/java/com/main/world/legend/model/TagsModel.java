/*
 * Parses a list of tags into TagViewModel objects, reading them from "tags" when that key exists
 * and otherwise from "data".
 */
package com.main.world.legend.model;

import com.main.common.component.tag.model.TagViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class TagsModel extends BaseResponse {

    /**
     * Created with the object and only appended to, so parsing twice accumulates tags.
     */
    List<TagViewModel> tags = new ArrayList<>();

    public TagsModel() {

    }

    public TagsModel(boolean state, int code, String message) {
        super(state, code, message);

    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {

        JSONArray jsonArray = null;
        // has() decides the key: if "tags" exists but is not an array, "data" is not tried and the
        // list stays empty.
        if (json.has("tags")) {
            jsonArray = json.optJSONArray("tags");
        } else {
            jsonArray = json.optJSONArray("data");
        }
        if (jsonArray != null) {
            int count = jsonArray.length();

            for (int i = 0; i < count; i++) {
                // getJSONObject throws JSONException on a non-object element, and parseData passes
                // that on to its caller.
                TagViewModel tag = new TagViewModel(jsonArray.getJSONObject(i));
                tags.add(tag);
            }
        }

    }

    public List<TagViewModel> getTags() {
        return tags;
    }
}
