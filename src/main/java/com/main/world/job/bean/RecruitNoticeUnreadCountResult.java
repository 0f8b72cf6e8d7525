package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many of the recruitment assistant's notices are unread.
 */
public class RecruitNoticeUnreadCountResult extends BaseResponse implements RxResult {

    private int count;

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        count = data.optInt("count");
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
