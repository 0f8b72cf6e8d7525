/*
 * Models one node of a category tree parsed from JSON. The JSON constructor reads the node's own
 * fields, then builds a child node for each element of its "subgroup" array, recursing to any
 * depth. Equality and hashing depend only on cateId, so nodes can be matched in sets and lists by
 * id alone.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 分类信息模型
 */
public class CategoryNode extends MessageBase {
    public int count;
    public String cateId;
    public String parentId;
    public String cateName;
    public int grade;
    /**
     * Children kept in array order; the list starts empty and stays empty when the JSON has no
     * "subgroup" array.
     */
    public ArrayList<CategoryNode> subgroups = new ArrayList<>();

    public CategoryNode() {
        // Do nothing
    }

    public CategoryNode(JSONObject json) throws JSONException {
        this.cateId = json.optString("cate_id");
        this.parentId = json.optString("parent_id");
        this.cateName = json.optString("cate_name");
        this.grade = json.optInt("grade");
        this.count = json.optInt("count");
        JSONArray subgroupArray = json.optJSONArray("subgroup");
        if (subgroupArray != null) {
            int size = subgroupArray.length();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws JSONException if an element is not an object, which aborts
                // the parse of this node and every ancestor.
                CategoryNode subgroup = new CategoryNode(subgroupArray.getJSONObject(i));
                subgroups.add(subgroup);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoryNode other = (CategoryNode) o;
        // Two nodes with cateId "5" are equal even if their names or children differ, and two
        // nodes with null ids also match.
        return !(cateId != null ? !cateId.equals(other.cateId) : other.cateId != null);
    }

    @Override
    public int hashCode() {
        int result = cateId != null ? cateId.hashCode() : 0;
        return result;
    }
}
