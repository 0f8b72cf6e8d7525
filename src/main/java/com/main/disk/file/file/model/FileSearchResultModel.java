/*
 * Parses a search reply into a total and a list of FileSearchItem, copying nine string fields per
 * entry. Items are appended to a list created with the object, so parsing twice on one instance
 * doubles the entries.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileSearchResultModel extends BaseRxModel {
    private int total;
    private List<FileSearchItem> items = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public List<FileSearchItem> getItems() {
        return items;
    }

    @Override
    public void parseData(JSONObject json) {
        // total comes from the "total" key, not from the list length; a missing key gives 0.
        total = json.optInt("total");

        JSONArray listArray = json.optJSONArray("list");
        // A missing "list" leaves items empty, while total may still be non-zero.
        if (listArray != null) {
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject itemJson = listArray.optJSONObject(i);
                FileSearchItem item = new FileSearchItem();

                // Every field is kept as a string, size and create time included, with "" for a
                // missing key.
                item.userId = itemJson.optString("user_id");
                item.fileId = itemJson.optString("file_id");
                item.fileName = itemJson.optString("file_name");
                item.fileOldName = itemJson.optString("file_old_name");
                item.fileCategory = itemJson.optString("file_category");
                item.fileType = itemJson.optString("file_type");
                item.fileSize = itemJson.optString("file_size");
                item.fileIco = itemJson.optString("file_ico");
                item.createTime = itemJson.optString("create_time");

                items.add(item);
            }
        }
    }

    /**
     * Reports no error, whatever the parsed content holds.
     */
    @Override
    public boolean isRxError() {
        return false;
    }
}
