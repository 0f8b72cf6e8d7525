package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.tag.model.TagViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags a user can star, and whether the user has starred any.
 */
public class StarTagModel extends BaseResponse {

    private final List<TagViewModel> tagList = new ArrayList<>();
    private boolean star;
    private String tags;

    @Override
    protected void parseData(JSONObject data) {
        star = data.optInt("is_star") == 1;
        JSONArray list = data.optJSONArray("list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                tagList.add(new TagViewModel(item));
            }
        }
    }

    public List<TagViewModel> getTagList() {
        return tagList;
    }

    /** The ids of the listed entries (the user ids of a star-all request). */
    public List<String> getTagIds() {
        List<String> ids = new ArrayList<>();
        for (TagViewModel tag : tagList) {
            ids.add(tag.getTagId());
        }
        return ids;
    }

    public boolean isStar() {
        return star;
    }

    /** The key the tags were requested for. */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
