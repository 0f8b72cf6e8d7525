package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners shown over a topic list: each item's image, link and title, as XdListModel keeps
 * them (content the image, title the link, extra the title).
 */
public class BannerModel extends BaseResponse {

    private final List<HomeBaseModel> items = new ArrayList<>();

    @Override
    protected void parseData(JSONObject data) {
        JSONArray list = data.optJSONArray("list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            if (json != null) {
                HomeBaseModel model = new HomeBaseModel();
                model.setContent(json.optString("img"));
                model.setTitle(json.optString("url"));
                model.setExtra(json.optString("title"));
                items.add(model);
            }
        }
    }

    public List<HomeBaseModel> getItems() {
        return items;
    }
}
