/*
 * Flattens a two-level JSON object into entries, a list that alternates a group name String with a
 * SmartAlbumItem whose children are that group's albums.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.MVP.BaseResponse;

import android.text.TextUtils;

import androidx.annotation.NonNull;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class GroupedAlbumModel extends BaseResponse {

    /**
     * Not cleared by parseData, so a second parse appends after the first.
     */
    private List<Object> entries = new ArrayList<>();


    public List<Object> getEntries() {
        return entries;
    }


    @Override
    protected void parseData(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.keys() == null) {
            return;
        }

        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            // Empty keys and values that are not JSON objects are skipped.
            if (TextUtils.isEmpty(key) || jsonObject.optJSONObject(key) == null) {
                continue;
            }
            addGroup(jsonObject.optJSONObject(key), key);
        }
    }

    private void addGroup(JSONObject jsonObject, String groupName) {
        List<SmartAlbumItem> items = parseItems(jsonObject);
        // Empty groups add nothing, so each name is always followed by its item.
        if (items.size() > 0) {
            entries.add(groupName);
            entries.add(new SmartAlbumItem(items));
        }
    }

    @NonNull
    private List<SmartAlbumItem> parseItems(JSONObject jsonObject) {
        List<SmartAlbumItem> res = new ArrayList<>();
        if (jsonObject == null || jsonObject.keys() == null) {
            return res;
        }

        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();

            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // The value becomes the item's name and the key its albumId: {"a1":"Beach"} gives name
            // "Beach" and albumId "a1".
            res.add(new SmartAlbumItem(jsonObject.optString(key), key));
        }
        return res;
    }
}
