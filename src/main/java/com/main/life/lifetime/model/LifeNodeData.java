/*
 * Reads a node id and a set flag from a response object. Each key is applied only when present, so
 * missing keys keep earlier values. When both "is_set" and "state" are present, "state" decides
 * the flag because it is read last.
 */
package com.main.life.lifetime.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class LifeNodeData extends LifetimeDataBase {
    /**
     * Starts as an empty string, so getNid returns "" until a response carries "nid".
     */
    private String nid = "";
    private boolean set;

    public final String getNid() {
        return this.nid;
    }

    @Override // com.main.life.lifetime.model.LifetimeDataBase
    protected void parseData(JSONObject dataObj) {
        if (dataObj != null) {
            if (dataObj.has("nid")) {
                String optString = dataObj.optString("nid");
                Intrinsics.checkNotNullExpressionValue(optString, "dataObj.optString(\"nid\")");
                this.nid = optString;
            }
            if (dataObj.has("is_set")) {
                this.set = dataObj.optInt("is_set") == 1;
            }
            if (dataObj.has("state")) {
                this.set = dataObj.optInt("state") == 1;
            }
        }
    }
}
