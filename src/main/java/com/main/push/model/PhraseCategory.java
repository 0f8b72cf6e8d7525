package com.main.push.model;

import org.json.JSONObject;

/**
 * A phrase group: its id and name ("group_id", "group_name").
 */
public class PhraseCategory {

    private int id;
    private String name;

    static PhraseCategory fromJson(JSONObject json) {
        PhraseCategory category = new PhraseCategory();
        category.id = json.optInt("group_id");
        category.name = json.optString("group_name");
        return category;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
