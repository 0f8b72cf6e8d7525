/*
 * Response model for a list of category items. The superclass fills the base response fields, and
 * the data array is turned into CategoryItem objects.
 */
package com.oblefen.androidclient.UI.model;

import com.main.world.circle.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListModel extends BaseResponse {

    List<CategoryItem> items = new ArrayList<>();

    public ItemListModel(String json) throws JSONException{
        super(json);
        JSONObject resp = new JSONObject(json);
        // Missing or non-array data leaves items empty. Otherwise each element becomes one item,
        // in order.
        JSONArray array = resp.optJSONArray("data");
        if (array != null) {
            int totalCount = array.length();
            for (int i = 0; i < totalCount; i++) {
                items.add(new CategoryItem(array.optJSONObject(i)));
            }
        }
    }

    /**
     * This is the failure form, so items stays empty.
     */
    public ItemListModel(boolean success, int errno, String message) {
        super(success, errno, message);
    }

    public List<CategoryItem> getItems() {
        return items;
    }

}
