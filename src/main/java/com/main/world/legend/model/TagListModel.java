package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.tag.model.TagViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags found for a search keyword.
 */
public class TagListModel extends BaseResponse {

    private final List<TagViewModel> tags = new ArrayList<>();
    private String keyword;

    /** Parses a reply of the tag search made with the given keyword. */
    public static TagListModel fromJson(String json, String keyword) {
        TagListModel model = new TagListModel();
        model.keyword = keyword;
        model.parseJson(json);
        return model;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONArray list = data.optJSONArray("list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                tags.add(new TagViewModel(item));
            }
        }
    }

    public List<TagViewModel> getTags() {
        return tags;
    }

    public String getKeyword() {
        return keyword;
    }
}
