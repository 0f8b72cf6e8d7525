/*
 * Reads the result of a web page media crawl into a url, a title and one image url. parseData
 * fills these fields through the setters, and callers read them through the getters. The fields
 * stay unset when the response carries no crawl entry.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/*
  抓取网页媒体信息
 */
public class CrawlMediaModel extends BaseResponse {
    private String url;
    private String title;
    private String imageUrl;

    public CrawlMediaModel(){};
    public CrawlMediaModel(boolean state, int errorCode, String error) {
        super(state, errorCode, error);
    }


    @Override
    public void parseData(JSONObject jsonObject) {
        // Only the first entry of "crawl_media" is read. Its "data" title and url are stored with
        // optString, so a missing key gives an empty string rather than null.
        JSONArray array = jsonObject.optJSONArray("crawl_media");
        if (null != array && !array.isNull(0)) {
            JSONObject itemObj = array.optJSONObject(0);
            JSONObject data = itemObj.optJSONObject("data");
            this.setTitle(data.optString("title"));
            this.setUrl(data.optString("url"));

            JSONArray imaArr = data.optJSONArray("images");
            // Only the first image in "images" is kept. With no images, imageUrl keeps whatever
            // value it had before.
            if (null != imaArr && !imaArr.isNull(0)) {
                this.setImageUrl(imaArr.optString(0));
            }
        }

    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
