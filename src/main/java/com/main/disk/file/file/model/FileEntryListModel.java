/*
 * Reads the "data" array into FileEntry objects in order and sums their sizes into totalSize, so
 * the list and the total are set together from the same parse.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件列表
 */
public class FileEntryListModel extends BaseRxModel {

    private List<FileEntry> entries;
    private long            totalSize;

    @Override
    public void parseData(JSONObject object) {
        JSONArray array = object.optJSONArray("data");
        // Without a "data" array neither the list nor the total changes.
        if (array != null) {
            long size = 0L;
            List<FileEntry> entries = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                FileEntry fileEntry = new FileEntry();
                JSONObject item = array.optJSONObject(i);
                fileEntry.setName(item.optString("fn"));
                fileEntry.setPath(item.optString("pt"));
                fileEntry.setSize(item.optLong("si"));
                // Running total: entries of 100 and 250 give 350. A missing "si" reads as 0 and
                // adds nothing.
                size += fileEntry.getSize();
                entries.add(fileEntry);
            }
            setEntries(entries);
            setTotalSize(size);
        }
    }

    public List<FileEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<FileEntry> entries) {
        this.entries = entries;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
