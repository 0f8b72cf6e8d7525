package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Result of a star (follow) operation on a user or topic: the names of what was starred and
 * unstarred.
 */
public class HomeSimpleModel extends BaseResponse {

    private String title;
    private String subtitle;

    @Override
    protected void parseData(JSONObject data) {
        title = data.optString("title");
        subtitle = data.optString("subtitle");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
