package com.main.disk.file.uidisk.model;

import org.json.JSONObject;

public class VipStatusResult extends FileListResult {
    private VipStatus status;

    public VipStatus getStatus() {
        return status;
    }

    public void setStatus(VipStatus status) {
        this.status = status;
    }

    /**
     * A missing "result" object is treated as an empty one, so the status keeps its defaults.
     * Flags that are absent default to false and counts to 0.
     */
    public static VipStatusResult parseVipStatus(JSONObject json) {
        VipStatusResult data = new VipStatusResult();
        data.setState(json.optBoolean("state"));
        JSONObject result = json.optJSONObject("result");
        if (result == null) {
            result = new JSONObject();
        }
        VipStatus status = new VipStatus();
        status.setForever(result.optBoolean("forever"));
        status.setVip(result.optBoolean("vip"));
        status.setSpace(result.optBoolean("space"));
        status.setSqcode(result.optBoolean("sqcode"));
        status.setForeverCount(result.optInt("forever_count"));
        status.setVipCount(result.optInt("vip_count"));
        status.setSpaceCount(result.optInt("space_count"));
        data.setStatus(status);
        return data;
    }
}
