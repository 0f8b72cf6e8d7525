package com.main.partner.user.configration.model;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

/**
 * The account's setting of whether notices are shown, from the user settings.
 */
public class NoticeSettingResult extends BaseResponse {

    private boolean noticeOn = true;

    public boolean isSuccess() {
        return isState();
    }

    public boolean isNoticeOn() {
        return noticeOn;
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        if (data.has("notice")) {
            noticeOn = data.optInt("notice", 1) == 1;
        }
    }
}
