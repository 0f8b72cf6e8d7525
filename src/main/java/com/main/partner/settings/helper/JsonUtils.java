/*
 * Copies the top-level entries of a JSON object, given either as an object or as text, into a
 * caller's string map, and logs failures rather than throwing them.
 */
package com.main.partner.settings.helper;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    // Copies every top-level key of the object into the map as a string value.
    public static void fillMapFromJson(JSONObject jsonObject, Map<String, String> map) {
        // A null object or map leaves everything untouched.
        if (jsonObject == null || map == null) {
            return;
        }
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // getString turns numbers and booleans into text, and an existing key is
                // overwritten; an exception ends the loop but keeps the entries already copied.
                map.put(next, jsonObject.getString(next));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Malformed text is logged and the map is left unchanged.
     */
    public static void parseJsonToMap(String str, Map<String, String> map) {
        try {
            fillMapFromJson(new JSONObject(str), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
