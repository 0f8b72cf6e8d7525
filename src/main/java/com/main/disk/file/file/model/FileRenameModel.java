package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The file suffixes found in a folder, read from the reply's "data" array; empty when the array
 * is missing.
 */
public class FileRenameModel extends BaseRxModel {

    private final List<String> list = new ArrayList<>();

    public FileRenameModel() {
    }

    public List<String> getList() {
        return list;
    }

    @Override
    public void parseData(JSONObject json) {
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                String suffix = data.optString(i);
                if (suffix != null && suffix.length() > 0) {
                    list.add(suffix);
                }
            }
        }
    }
}
