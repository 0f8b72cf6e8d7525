package com.main.disk.contacts.model;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class FilterOptionsModel$Attribution {
    public FilterOptionsModel$Operator operator;
    public LinkedHashMap<String, List<String>> location;

    public FilterOptionsModel$Attribution() {
        location = new LinkedHashMap<>();
    }

    /**
     * obj must not be null. location is always non-null, even when the "location" key is missing.
     */
    public FilterOptionsModel$Attribution(JSONObject obj) {
        location = new LinkedHashMap<>();
        if (obj.has("operator")) {
            // When "operator" is present but not an object, an Operator is still built and
            // receives null here.
            JSONObject operatorObj = obj.optJSONObject("operator");
            operator = new FilterOptionsModel$Operator(operatorObj);
        }
        if (obj.has("location")) {
            JSONObject locationObj = obj.optJSONObject("location");
            if (locationObj == null || locationObj.keys() == null) {
                return;
            }
            Iterator<String> keys = locationObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Empty keys and values that are not arrays are skipped; the LinkedHashMap keeps
                // the server's key order.
                if (!TextUtils.isEmpty(key) && locationObj.optJSONArray(key) != null) {
                    List<String> datas = FilterOptionsModel.parseCityData(locationObj.optJSONArray(key));
                    location.put(key, datas);
                }
            }
        }
    }

}
