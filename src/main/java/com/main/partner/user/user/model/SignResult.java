package com.main.partner.user.user.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the nickname change check: how many changes are left and over how many days the limit
 * runs.
 */
public class SignResult extends BaseRxModel {

    private int days;
    private int remainModifyTimes;

    /**
     * A null or unreadable body gives a failed result carrying the parse error.
     */
    public static SignResult parseSign(String json) {
        SignResult result = new SignResult();
        if (json == null) {
            result.setState(false);
            return result;
        }
        return result.parseJson(json);
    }

    @Override
    public void parseData(JSONObject json) throws JSONException {
        JSONObject data = json.optJSONObject("data");
        JSONObject source = data != null ? data : json;
        days = source.optInt("days");
        remainModifyTimes = source.optInt("remain_modify_times");
    }

    public int getDays() {
        return days;
    }

    public int getRemainModifyTimes() {
        return remainModifyTimes;
    }
}
