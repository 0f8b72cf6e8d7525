package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's relation to a company; callers read only the reply's outcome.
 */
public class CompanyRelationModel extends BaseResponse implements RxResult {

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        // The reply carries only the outcome (state, code, message), which the base reads.
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
