package com.main.disk.contacts.model;

import org.json.JSONObject;

public class FilterOptionsModel$Operator {
    public String name;
    public String value;

    public FilterOptionsModel$Operator() {
    }

    /**
     * obj must not be null; missing keys yield empty strings, not null.
     */
    public FilterOptionsModel$Operator(JSONObject obj) {
        name = obj.optString("name");
        value = obj.optString("value");
    }


}
