package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * Reply to saving the recruitment avatar. The resume page reads the reply itself (getJson());
 * the avatar's address is kept from its data.
 */
public class RecruitAvatarModel extends BaseResponse implements RxResult {

    private String url;

    @Override
    protected void parseData(JSONObject data) {
        url = data.optString("url");
    }

    public String getUrl() {
        return url;
    }

    public void setCode(int code) {
        setErrorCode(code);
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
