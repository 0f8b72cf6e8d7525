/*
 * Reads a reply's pid string. pid starts empty and changes only when the object is non-null and
 * has a pid key, so a missing key keeps the previous value.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public final class PidModel extends BaseRxModel {
    private String unusedValue = "";
    private String pid = "";

    public final void setUnused(String value) {
        this.unusedValue = value;
    }

    public final String getPid() {
        return this.pid;
    }

    public void parseData(JSONObject dataObj) {
        if (dataObj != null && dataObj.has("pid")) {
            String pidValue = dataObj.optString("pid");
            pid = pidValue;
        }
    }
}
