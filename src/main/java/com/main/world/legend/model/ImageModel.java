/*
 * One image entry read from JSON: an image URL, a link URL, and a height and width. HomeDataModel
 * uses it for category and home adverts.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class ImageModel extends BaseResponse {
    public String imageUrl;
    public String linkUrl;
    public int height;
    public int width;

    @Override
    protected void parseData(JSONObject json) {
        imageUrl = json.optString("image");
        linkUrl = json.optString("url");
        // h and w default to 0 when absent, so callers must handle a zero size.
        height = json.optInt("h");
        width = json.optInt("w");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
