/*
 * Reads title and content from a data object nested inside the object it is given; when data is
 * absent or not an object, both stay null.
 */
package com.main.partner.user.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class NoticeModel extends BaseRxModel {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void parseData(JSONObject json) {
        if (json.has("data")) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                this.title = data.optString("title");
                this.content = data.optString("content");
            }
        }
    }
}
