/*
 * Status of a server-side contact task. parseData reads the status code and the progress. When a
 * "res" object is present, it also fills the inherited sync fields: sid, update time, count and
 * the id map.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

/**
 *  联系人任务通讯的 实体类
 */
public class ContactTaskStatusModel extends ContactSyncStatus {
    private int status;
    private double progress;

    @Override
    protected void parseData(JSONObject json) {
        setStatus(json.optInt("sta"));
        // optDouble yields NaN, not 0, when "progress" is missing or not numeric.
        setProgress(json.optDouble("progress"));
        JSONObject res = json.optJSONObject("res");
        // Without "res", the inherited sync fields keep whatever values they held before.
        if (res != null) {
            setSid(res.optInt("sid"));
            setUpdateTime(res.optLong("update_time"));
            setCount(res.optInt("count"));
            // id_map is read from "res" along with the other sync result fields.
            JSONObject id_map = res.optJSONObject("id_map");
            parseIdMap(id_map);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
