/*
 * Reads the nested appeal_info object of a reply into fields for appeal state, share code and snap
 * id. Only the appeal state has a getter.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class FileAppealModel extends BaseRxModel {
    private int appealId;
    private int appealState;
    private String shareCode;

    @Override
    public void parseData(JSONObject dataObj) {
        // A null object, or one without an appeal_info object, leaves every field at its Java
        // default: 0 for the numbers and null for the share code.
        if (dataObj != null) {
            if (dataObj.has("appeal_info")) {
                JSONObject jsonObject = dataObj.optJSONObject("appeal_info");
                if (jsonObject != null) {
                    setAppealState(jsonObject.optInt("appeal_state"));
                    setShareCode(jsonObject.optString("share_code"));
                    // The snap_id value goes into the appealId field through setSnapId.
                    setSnapId(jsonObject.optInt("snap_id"));
                }
            }
        }
    }

    public void setSnapId(int appealId) {
        this.appealId = appealId;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public int getAppealState() {
        return appealState;
    }

    public void setAppealState(int appealState) {
        this.appealState = appealState;
    }

    @Override
    public String toString() {
        return "FileAppealModel{" +
                "is_appeal=" + shareCode +
                ", appeal_state=" + appealState +
                '}';
    }
}
