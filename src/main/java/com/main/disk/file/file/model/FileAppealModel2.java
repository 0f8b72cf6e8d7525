/*
 * Reads two integer appeal fields, "appeal_state" and "is_appeal", from a reply. A null object
 * leaves both at 0, and a missing key gives 0.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONObject;

public class FileAppealModel2 extends BaseRxModel {

    private int isAppeal;
    private int appealState;

    @Override
    public void parseData(JSONObject json) {
        if (json != null) {
            setAppealState(json.optInt("appeal_state"));
            setIsAppeal(json.optInt("is_appeal"));
        }
    }

    public int getIsAppeal() {
        return isAppeal;
    }

    public void setIsAppeal(int is_appeal) {
        this.isAppeal = is_appeal;
    }

    public void setAppealState(int appeal_state) {
        this.appealState = appeal_state;
    }

    @Override
    public String toString() {
        return "FileAppealModel{" +
                "is_appeal=" + isAppeal +
                ", appeal_state=" + appealState +
                '}';
    }
}
