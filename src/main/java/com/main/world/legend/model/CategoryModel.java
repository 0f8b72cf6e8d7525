/*
 * A node in the category tree. parseData reads only id, name and icon from one object, while
 * HomeDataModel fills children, ads, displayName and nameHash from outside. The children and ads
 * lists are created lazily, so their getters never return null.
 */
package com.main.world.legend.model;

import java.util.ArrayList;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class CategoryModel extends BaseResponse {
    public ArrayList<CategoryModel> children;
    public ArrayList<ImageModel> ads;
    public String categoryId;
    public String categoryName;
    public String icon;
    public String displayName;
    /**
     * A UI flag that no parsing here ever sets.
     */
    public boolean expanded ;
    /**
     * For a child, the hash of its parent category's name; for a top-level entry, the hash of its
     * own name, as set by HomeDataModel.
     */
    public int nameHash;

    @Override
    protected void parseData(JSONObject json) {
        categoryId = json.optString("cid");
        categoryName = json.optString("name");
        icon = json.optString("ico");
    }

    public ArrayList<CategoryModel> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public ArrayList<ImageModel> getAds() {
        if (ads == null) {
            ads = new ArrayList<>();
        }
        return ads;
    }

    public boolean hasNoChildren() {
        // Goes through the getter, so the check creates an empty list instead of failing on null.
        return getChildren().size() == 0;
    }

    public boolean hasNoAds() {
        return getAds().size() == 0;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName(){
        return categoryName;
    }

    public String getIcon(){
        return icon;
    }
}
