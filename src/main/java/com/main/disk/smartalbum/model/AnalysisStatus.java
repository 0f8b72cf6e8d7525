/*
 * Holds analysis status fields read from a response: progress, an upgrade flag, an unanalyzed
 * count and a tip message, each with its own default.
 */
package com.main.disk.smartalbum.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class AnalysisStatus extends BaseResponse {
    /**
     * -10 stays in place until a response carries a progress key; a non-numeric progress value
     * also yields -10.
     */
    private int progress = -10;
    private int canUpgrade =1;
    private int unanalyzedCount = 0;
    private String tipMsg;

    public AnalysisStatus(){

    }

    public AnalysisStatus(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject response) {
        if (response.has("progress")) {
            progress = response.optInt("progress", -10);
        }
        // Unlike progress, these three fields are overwritten on every parse, falling back to 1, 0
        // and an empty string.
        canUpgrade = response.optInt("can_upgrade", 1);
        unanalyzedCount = response.optInt("unanalyze_pcount", 0);
        tipMsg = response.optString("tip_msg", "");
    }

    public int getProgress() {
        return progress;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public int getCanUpgrade() {
        return canUpgrade;
    }
}
