package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * A subject card of the feed (a subject, an ad or a link): its id, label, description, image and
 * the page it opens.
 */
public class FeedCardModel extends BaseResponse {

    private String sid;
    private String label;
    private String detail;
    private String image;
    private String url;
    private int type;

    /** Reads a card from one feed item. */
    public static FeedCardModel fromJson(JSONObject json) {
        FeedCardModel model = new FeedCardModel();
        model.parseData(json);
        return model;
    }

    @Override
    protected void parseData(JSONObject data) {
        sid = data.optString("sid");
        label = data.optString("label");
        detail = data.optString("detail");
        image = data.optString("image");
        url = data.optString("url");
        type = data.optInt("type");
    }

    public String getSid() {
        return sid;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
