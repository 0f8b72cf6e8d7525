/*
 * Parses a category reply into a flat list of CategoryNode2 entries, walking each value of the
 * "data" object and then each node's "children" array depth first. The reply's boolean state goes
 * into the inherited uploading flag and its message into the inherited message. Nodes are read
 * only when that state is true, and nodes whose parent_id is "1" are walked but left out of the
 * list.
 */
package com.main.world.circle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.main.world.message.model.MessageBase;

public class CategoryListResponse extends MessageBase implements Serializable {
    private ArrayList<CategoryNode2> categories = new ArrayList<>();

    /**
     * Returns this so calls can chain. Categories accumulate, so parsing twice into the same
     * instance appends a second set.
     */
    public CategoryListResponse parse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        this.setUploading(json.optBoolean("state"));
        this.setMessage(json.optString("message"));
        if(isUploading()){
            JSONObject data = json.optJSONObject("data");
            // Each key of "data" maps to one top-level category object; the keys themselves are
            // not kept.
            for(Iterator<String> it = data.keys(); it.hasNext(); ){
                JSONObject category = data.optJSONObject(it.next());
                this.parseCategory(category);
            }
        }
        return this;
    }

    private void parseCategory(JSONObject category) throws JSONException  {
        String parentId = category.optString("parent_id");
        CategoryNode2 node = new CategoryNode2();
        node.setCid(category.optString("cid"));
        node.setParentId(parentId);
        node.setName(category.optString("name"));
        node.setSortOrder(category.optInt("sort_order"));
        node.setLevel(category.optInt("level"));
        node.avatar = category.optString("avatar");
        // The node is added before its children, so the list is in pre-order: a parent with two
        // children gives parent, child one, child two. A node with parent_id "1" is skipped, but
        // its children are still visited and may be added.
        if(!"1".equals(parentId)){
            this.categories.add(node);
        }
        if(category.has("children")){
            JSONArray children = category.optJSONArray("children");
            if(children != null && children.length() > 0){
                // Only a non-empty children array marks the node expanded. The flag is set even on
                // a node that was left out of the list.
                node.setExpanded(true);
                for(int i=0; i<children.length(); i++){
                    this.parseCategory(children.getJSONObject(i));
                }
            }
        }
    }

    public ArrayList<CategoryNode2> getCategories() {
        return categories;
    }
}
