/*
 * One category entry read from a JSON object with id, name, image URL and link.
 */
package com.oblefen.androidclient.UI.model;

import org.json.JSONObject;

public class CategoryItem {
    private String id;
    private String name;
    private String imageUrl;
    private String url;

    public CategoryItem() {

    }

    /**
     * optString yields an empty string for a missing key, so no field is null after this
     * constructor.
     */
    public CategoryItem(JSONObject o) {
        id = o.optString("id");
        name = o.optString("name");
        imageUrl = o.optString("img_url");
        url = o.optString("url");
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
