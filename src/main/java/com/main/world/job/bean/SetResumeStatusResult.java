/*
 * Response for a resume status change such as viewed or unsuitable; it reads nothing from data,
 * and isRxError always reports false.
 */
package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * 简历状态变更操作-查看，不合适等
 */

public class SetResumeStatusResult extends BaseResponse implements RxResult {

    @Override
    public boolean isRxError() {
        return false;
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
