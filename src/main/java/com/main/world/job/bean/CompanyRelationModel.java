package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyRelationModel extends BaseResponse implements RxResult {

    @Override
    protected void parseData(JSONObject data) throws JSONException {
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
