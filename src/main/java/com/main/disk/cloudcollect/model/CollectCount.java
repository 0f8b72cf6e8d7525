/*
 * Holds one entry of a collection summary, which is a type number, a count and a file id. Each
 * entry keeps a reference back to the CollectSummary that created it.
 */
package com.main.disk.cloudcollect.model;

import org.json.JSONObject;

public class CollectCount {
    final CollectSummary owner;
    private int type;
    private int count;
    private String fileId;

    public CollectCount(CollectSummary owner) {
        this.owner = owner;
        // The value -1 matches none of the summary types 2, 3 or 4, so a placeholder built here
        // never fills a slot.
        this.type = -1;
        this.count = 0;
    }

    public CollectCount(CollectSummary owner, JSONObject json) {
        this.owner = owner;
        this.type = -1;
        this.count = 0;
        // optInt gives 0 when "type" is absent, so such an entry matches no summary slot.
        this.type = json.optInt("type");
        this.count = json.optInt("count");
        this.fileId = json.optString("file_id");
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
