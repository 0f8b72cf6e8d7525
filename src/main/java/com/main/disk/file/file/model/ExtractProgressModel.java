/*
 * Holds one extraction-progress reply. parseData copies three values from the data object into
 * fields, and the getters and setters read and replace them.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class ExtractProgressModel extends BaseRxModel {
    private int extractId;
    private String toPid;
    private int percent;

    @Override
    public void parseData(JSONObject dataObj) {
        setExtractId(dataObj.optInt("extract_id"));
        setToPid(dataObj.optString("to_pid"));
        setPercent(dataObj.optInt("percent"));
    }

    public int getExtractId() {
        return extractId;
    }

    public void setExtractId(int extractId) {
        this.extractId = extractId;
    }

    public String getToPid() {
        return toPid;
    }

    public void setToPid(String toPid) {
        this.toPid = toPid;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
