/*
 * Single-method contract for filling an object from a JSONObject.
 */
package com.main.common.component.base.MVP;

import org.json.JSONObject;

public interface JsonObjectParser {
    void parseJsonObject(JSONObject obj);
}
