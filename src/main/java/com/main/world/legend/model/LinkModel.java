/*
 * Holds a link card's url, title, description and image, read from same-level string fields of a
 * response body and reachable through plain getters and setters.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class LinkModel extends BaseResponse {

    private String url;
    private String title;
    private String desc;
    private String image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * optString turns a missing key into an empty string, so parsing leaves none of the four
     * fields null; the order of the four calls does not matter.
     */
    @Override
    protected void parseData(JSONObject data) {

        setDesc(data.optString("desc"));
        setUrl(data.optString("url"));
        setImage(data.optString("image"));
        setTitle(data.optString("title"));

    }

}
