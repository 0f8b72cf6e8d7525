/*
 * Response for a default-resume call that reads nothing from its data and always reports no Rx
 * error.
 */
package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

public class DefaultResumeModel extends BaseResponse implements RxResult {


    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
