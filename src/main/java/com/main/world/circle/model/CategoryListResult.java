/*
 * Parses the category-list response into two lists split by c_type, skipping ids 1 to 4; the state
 * flag lives in the inherited uploading field and the code in type. parse fills this same instance
 * and returns it, and because parseCategories appends to the existing lists, parsing twice on one
 * object adds the entries again. parseCategories reads userId, so parse stores it before walking
 * the groups.
 */
package com.main.world.circle.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListResult extends MessageBase implements Serializable {
    private int                 count;
    private ArrayList<Category> categories    = new ArrayList<Category>();
    private ArrayList<Category> subCategories = new ArrayList<Category>();
    private boolean useCategory;
    private boolean mustSetCategory;
    private String  userId;

    /**
     * Reports the inherited uploading field, which parse sets from the response's state key.
     */
    public boolean isState() {
        return uploading;
    }

    @Override
    public void setUploading(boolean state) {
        this.uploading = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Category> getSubCategories() {
        return subCategories;
    }

    public boolean isUseCategory() {
        return useCategory;
    }

    public void setUseCategory(boolean useCategory) {
        this.useCategory = useCategory;
    }

    public boolean isMustSetCategory() {
        return mustSetCategory;
    }

    public void setMustSetCategory(boolean mustSetCategory) {
        this.mustSetCategory = mustSetCategory;
    }

    public CategoryListResult parse(String response, String userId) throws JSONException {

        JSONObject jsonObj = new JSONObject(response);
        this.uploading = jsonObj.optBoolean("state");
        this.message = jsonObj.optString("message");
        this.type = jsonObj.optInt("code");

        // When state is false, userId, count, the flags and both lists keep whatever values they
        // already had; only the header fields change.
        if (this.uploading) {
            this.userId = userId;
            JSONObject dataObj = jsonObj.optJSONObject("data");

            this.setCount(dataObj.optInt("count"));
            // The flags arrive as integers and only exactly 1 counts as true, so 0, 2 or a missing
            // key give false.
            int isUseCategory = dataObj.optInt("is_use_category");
            this.useCategory = (isUseCategory == 1);
            int isMustSetCategory = dataObj.optInt("is_must_set_category");
            this.mustSetCategory = (isMustSetCategory == 1);
            // The inner data value is an array of groups, each itself an array of category
            // objects; all groups are flattened into the two lists in arrival order.
            JSONArray dataArray = dataObj.optJSONArray("data");

            for (int i = 0, len = dataArray.length(); i < len; i++) {
                JSONArray groupArray = dataArray.getJSONArray(i);

                parseCategories(groupArray);
            }
        }

        return this;
    }

    /**
     * 解析分类
     * 
     * @param jsonArray
     * @throws JSONException
     */
    public void parseCategories(JSONArray jsonArray) throws JSONException {
        // For example, c_id 3 is skipped whatever its type, c_id 7 with c_type 0 lands in
        // categories, and c_id 7 with c_type 2 in subCategories; a missing c_type reads as 0 and
        // so counts as main.
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            JSONObject categoryObj = jsonArray.getJSONObject(i);
            Category category = new Category();
            // The description field carries the userId passed to parse, not text from the
            // response.
            category.setDescription(userId);
            category.setCategoryId(categoryObj.optInt("c_id"));
            category.setName(categoryObj.optString("c_name"));
            category.setOrderNo(categoryObj.optInt("order_no"));
            category.setType(categoryObj.optInt("c_type"));
            // 排除编号1到4的分类
            if (category.getCategoryId() == 1 || category.getCategoryId() == 2 || category.getCategoryId() == 3 || category.getCategoryId() == 4) {
                continue;
            }
            if (category.getType() == 0) {
                categories.add(category);
            } else {
                subCategories.add(category);
            }
        }
    }
}
