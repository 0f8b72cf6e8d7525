package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Result of a batch rename: the reply's "data" object maps file ids (or category ids for folders)
 * to the new names. The map stays empty when the reply has no "data" object.
 */
public class FileModel2 extends BaseRxModel {

    private final Map<String, String> renameMap = new HashMap<>();

    public FileModel2() {
    }

    public Map<String, String> getRenameMap() {
        return renameMap;
    }

    @Override
    public void parseData(JSONObject json) {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                renameMap.put(key, data.optString(key));
            }
        }
    }
}
