package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the "req_id" returned by a request.
 */
public class RequestIdModel extends BaseRxModel {

    private String reqId;

    @Override
    public void parseData(JSONObject dataObj) throws JSONException {
        // dataObj is the whole reply, so req_id is read at its top level.
        JSONObject jsonObject = dataObj;

        setReqId(jsonObject.optString("req_id"));
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
