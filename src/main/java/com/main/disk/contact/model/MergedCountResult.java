/*
 * Reads the merged count from the 'merged' JSON field; optInt gives 0 when it is missing or not
 * numeric.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

public class MergedCountResult extends ContactBaseModel {
    private int merged;

    public int getMerged() {
        return merged;
    }

    public void setMerged(int merged) {
        this.merged = merged;
    }

    @Override
    protected void parseData(JSONObject json) {
        this.setMerged(json.optInt("merged"));
    }
}
