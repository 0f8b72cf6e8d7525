/*
 * Turns a category response into one flat list of Category2 entries. parse walks the nested data
 * tree depth-first, so each parent sits just before its subgroup entries, then puts the common
 * entries at the front. The list lives across calls, so parsing twice on one instance appends to
 * the earlier result.
 */
package com.main.world.circle.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryList extends MessageBase implements Serializable{
    private ArrayList<Category2> categories;

    public CategoryList(){
        categories = new ArrayList<Category2>();
    }

    /**
     * The parse runs whatever "state" says; a missing "data" array adds no tree entries.
     */
    public CategoryList parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        this.setUploading(jsonObject.optBoolean("state"));
        this.setMessage(jsonObject.optString("message"));

        JSONArray dataArray = jsonObject.optJSONArray("data");

        for(int i=0;dataArray != null && i<dataArray.length();i++) {
            JSONObject dataObj = dataArray.getJSONObject(i);
            parseCategory(dataObj);
        }

        // Runs after the tree so common entries inserted at index 0 land ahead of every tree
        // entry.
        if(jsonObject.has("common")){
            JSONArray commonArray = jsonObject.optJSONArray("common");
            for(int i=0;i<commonArray.length();i++) {
                JSONObject commonObj = commonArray.getJSONObject(i);
                parseCommonCategory(commonObj);
            }
        }

        return this;
    }

    private void parseCategory(JSONObject jsonObject) throws JSONException {
        // The parent is added before its children are parsed; e.g. A with subgroup [B, C], and B
        // with [D], yields A, B, D, C.
        Category2 category = new Category2(0);
        category.setCateId(jsonObject.optInt("cate_id"));
        category.setParentId(jsonObject.optInt("parent_id"));
        category.setName(jsonObject.optString("cate_name"));
        category.setGrade(jsonObject.optInt("grade"));
        category.setCount(jsonObject.optInt("count"));

        JSONArray subgroupArray = jsonObject.optJSONArray("subgroup");
        categories.add(category);
        // An empty or missing subgroup array leaves hasSubgroup false.
        if(subgroupArray != null && subgroupArray.length()>0){
            category.setHasSubgroup(true);
            for(int i=0;i<subgroupArray.length();i++) {
                JSONObject subgroupObj = subgroupArray.getJSONObject(i);
                parseCategory(subgroupObj);
            }
        }
    }

    private void parseCommonCategory(JSONObject jsonObject){
        // Only name, id and count are set, so parentId stays -1 and grade 0.
        Category2 category = new Category2(0);

        category.setName(jsonObject.optString("cate_name"));
        category.setCateId(jsonObject.optInt("cate_id"));
        category.setCount(jsonObject.optInt("count"));

        // A count of 0 or below, or a missing count, drops the entry; each kept one goes to index
        // 0, so common [X, Y] ends up Y, X ahead of the tree.
        if(category.getCount() > 0){
            categories.add(0,category);  //将最常用加入至第一位
        }
    }

    public ArrayList<Category2> getCategories() {
        return categories;
    }
}
