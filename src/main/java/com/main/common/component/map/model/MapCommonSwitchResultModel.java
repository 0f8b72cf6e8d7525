/*
 * Reads the outcome of a switch request: success only when the data's "result" field is exactly 1.
 */
package com.main.common.component.map.model;

import org.json.JSONObject;

public class MapCommonSwitchResultModel extends MapCommonBaseModel {
    private boolean isSuccess;

    public MapCommonSwitchResultModel(){
        super();
    }

    public MapCommonSwitchResultModel(boolean result, int code, String msg){
        super(result, code, msg);
    }

    @Override
    protected void parseData(JSONObject dataJson) {
        if(dataJson == null){
            return;
        }

        // A missing or non-numeric "result" reads as 0, so it counts as failure.
        isSuccess = dataJson.optInt("result") == 1;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
