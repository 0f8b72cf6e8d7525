/*
 * Parses a sync status made of sid, contact count, update time, an id_map object of numeric id
 * pairs and a tid; getSyncState then reduces the counts to a state code. groupCount is not read
 * from JSON and stays 0 unless setGroupCount is called, and getSyncState checks it.
 */
package com.main.disk.contact.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ContactSyncStatus extends ContactBaseModel {

    private int sid;
    private int count;
    private int groupCount;
    private long updateTime;
    private HashMap<Long, Long> idMap = new HashMap<>();
    private String tid;

    @Override
    protected void parseData(JSONObject json) {
        sid = json.optInt("sid");
        count = json.optInt("count");
        updateTime = json.optLong("update_time");

        parseIdMap(json.optJSONObject("id_map"));

        setTid(json.optString("tid"));
    }

    /**
     * Each key and its value are parsed as longs; either one being non-numeric throws
     * NumberFormatException. A null map leaves idMap empty.
     */
    void parseIdMap(JSONObject map) {
        if (map != null) {
            Iterator<String> iterator = map.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = map.optString(key);
                idMap.put(Long.parseLong(key), Long.parseLong(value));
            }
        }
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getSid() {
        return sid;
    }

    public int getCount() {
        return count;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public HashMap<Long, Long> getIdMap() {
        return idMap;
    }

    /**
     * Returns the same count field as getCount.
     */
    public int getTotalCount() {
        return count;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSyncState() {

        // The checks run in order and the first match wins. Example: count 0 and groupCount 0 give
        // 4; count 5 and groupCount 0 give 3; count 0 and groupCount 2 give 2; count 5, groupCount
        // 2 and updateTime above 0 give 1; with updateTime 0 the result is 0.
        if (getTotalCount() == 0 && getGroupCount() == 0) {
            return 4;
        }

        if (getGroupCount() == 0) {
            return 3;
        }

        if (getTotalCount() == 0) {
            return 2;
        }

        if (getUpdateTime() > 0) {
            return 1;
        }

        return 0;
    }
}
