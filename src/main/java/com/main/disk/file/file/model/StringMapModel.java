/*
 * Copies every top-level key of a reply into a string map. Nested objects, arrays and numbers are
 * kept in their text form through optString.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StringMapModel extends BaseRxModel{

    private Map<String, String> values = new HashMap<>();

    public StringMapModel(){
    }

    public Map<String, String> getValues() {
        return values;
    }

    @Override
    public void parseData(JSONObject dataObj) {
        // dataObj must be non-null. Entries are added to the existing map, so a key seen again
        // takes its later value.
        Iterator<String> keys = dataObj.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = dataObj.optString(key);
            values.put(key, value);
        }
    }
}
