/*
 * Parses a filter-options response into four public lists: attributions with their operators,
 * sorted month numbers and organization strings. The nested Attribution turns each location object
 * into an ordered map from key to string list, using parseCityData for each array value. Operator
 * keeps a name/value pair. parseData only appends, so calling it twice on the same instance adds
 * every entry a second time.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterOptionsModel extends BaseRxModel {

    public List<String> organization_opt = new ArrayList<>();
    public List<Operator> operator_opt = new ArrayList<>();
    public List<Attribution> attribution_opt = new ArrayList<>();
    public List<Integer> month_opt = new ArrayList<>();

    public FilterOptionsModel() {
    }

    public FilterOptionsModel(boolean isSuccess, int state, String message) {
        super(isSuccess, state, message);
    }

    @Override
    public void parseData(JSONObject json) throws JSONException {
        // A null response leaves all four lists empty rather than null.
        if (json == null) {
            return;
        }
        // Operators are read from the "location_opt" entries rather than a key of their own, so
        // operator_opt holds one entry per attribution that carried an "operator" object, in response
        // order, with duplicates kept.
        JSONArray attribution = json.optJSONArray("location_opt");
        Attribution attr;
        if (attribution != null && attribution.length() > 0) {
            for (int i = 0; i < attribution.length(); i++) {
                // getJSONObject throws JSONException when an entry is not an object, which stops
                // parsing and passes the exception to the caller.
                JSONObject object = attribution.getJSONObject(i);
                attr = new Attribution(object);
                attribution_opt.add(attr);
                if (attr.operator != null) {
                    operator_opt.add(attr.operator);
                }
            }
        }

        JSONArray month = json.optJSONArray("month_opt");
        int num;
        if (month != null && month.length() > 0) {
            for (int i = 0; i < month.length(); i++) {
                // optInt yields 0 for an entry that is not a number, so such an entry still adds a
                // 0 to the list.
                num = month.optInt(i);
                month_opt.add(num);
            }
            // Months are sorted ascending whatever the response order, e.g. [12, 3, 7] becomes [3,
            // 7, 12].
            Collections.sort(month_opt);
        }

        JSONArray organization = json.optJSONArray("organization_opt");
        String org;
        if (organization != null && organization.length() > 0) {
            for (int i = 0; i < organization.length(); i++) {
                org = organization.optString(i);
                organization_opt.add(org);
            }
        }
    }

    /**
     * Copies each entry of the array as a string, in array order. A null or empty array gives an
     * empty list, never null, so callers can store the result directly.
     */
    static List<String> parseCityData(JSONArray jArray) {
        List<String> cityList = new ArrayList<>();
        if (jArray != null && jArray.length() > 0) {
            for (int j = 0; j < jArray.length(); j++) {
                String city = jArray.optString(j);
                cityList.add(city);
            }
        }
        return cityList;
    }

    public static class Operator {
        public String name;
        public String value;

        public Operator() {
        }

        public Operator(JSONObject obj) {
            name = obj.optString("name");
            value = obj.optString("value");
        }


    }

    public static class Attribution {
        public Operator operator;
        public LinkedHashMap<String, List<String>> location;

        public Attribution() {
            location = new LinkedHashMap<>();
        }

        /**
         * operator stays null unless an "operator" object is present. location is always a
         * non-null map, even when the "location" key is missing.
         */
        public Attribution(JSONObject obj) {
            location = new LinkedHashMap<>();
            if (obj.has("operator")) {
                // When "operator" is present but not an object, no Operator is built.
                JSONObject operatorObj = obj.optJSONObject("operator");
                if (operatorObj != null) {
                    operator = new Operator(operatorObj);
                }
            }
            if (obj.has("location")) {
                JSONObject locationObj = obj.optJSONObject("location");
                if (locationObj == null || locationObj.keys() == null) {
                    return;
                }
                Iterator<String> keys = locationObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Keys are kept in the JSON object's iteration order. An empty key or a value
                    // that is not an array is skipped, so every map value is a list.
                    if (!TextUtils.isEmpty(key) && locationObj.optJSONArray(key) != null) {
                        List<String> datas = FilterOptionsModel.parseCityData(locationObj.optJSONArray(key));
                        location.put(key, datas);
                    }
                }
            }
        }

    }
}
