/*
 * Parses a folder summary reply: its name, total size, entry count and a list of FileEntryItem
 * built from compact keys. A fresh list is built on each parse that has a "list" array, and it
 * replaces the previous one.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FolderContentModel extends BaseRxModel {
    private String name;
    private long size;
    private int count;
    private List<FileEntryItem> entries;

    public FolderContentModel() {
        
    }

    @Override
    public void parseData(JSONObject json) {
        setName(json.optString("name"));
        setSize(json.optLong("size"));
        // count and size come straight from the reply and are not checked against the list, so
        // they can differ from entries.size().
        setCount(json.optInt("count"));
        // With no "list" array, the previous entries stay as they were, which is null on a new
        // object.
        JSONArray listArray = json.optJSONArray("list");
        if (listArray != null) {
            // Sized from the array length; this local shadows the field until setEntries assigns
            // it.
            List<FileEntryItem> entries = new ArrayList<>(listArray.length());
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject itemJson = listArray.optJSONObject(i);
                FileEntryItem item = new FileEntryItem();
                // Maps "fid" to file id, "pt" to pick code, "fn" to file name and "si" to size.
                // Size is read as a long, with 0 when missing.
                item.setFileId(itemJson.optString("fid"));
                item.setPickCode(itemJson.optString("pt"));
                item.setFileName(itemJson.optString("fn"));
                item.setSize(itemJson.optLong("si"));
                entries.add(item);
            }
            setEntries(entries);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FileEntryItem> getEntries() {
        return entries;
    }

    public void setEntries(List<FileEntryItem> entries) {
        this.entries = entries;
    }
}
