package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * Reply to sending an interview evaluation; only the outcome held by the base response (state, code, message) matters to callers.
 */
public class InterviewEvaluationCommitModel extends BaseResponse implements RxResult {

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
