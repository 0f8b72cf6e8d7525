/*
 * Parses a server reply into `state`, `errcode` and `error`, and can post itself on the default
 * EventBus for subscribers.
 */
package com.main.partner.user.configration.event;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 安全密码验证结果事件
 *
 */
public class StatusResult {

    public boolean state;

    public int errcode;

    public String error;

    public void post() {
        EventBus.getDefault().post(this);
    }

    /**
     * Missing keys fall back to false, 0 and "" through the opt* methods. If the text is not valid
     * JSON, the exception is printed and an object with `state` false, `errcode` 0 and `error`
     * null is returned, not null.
     */
    public static StatusResult parse(String msg) {
        StatusResult safeKeyResult = new StatusResult();
        try {
            JSONObject object = new JSONObject(msg);
            safeKeyResult.state = object.optBoolean("state");
            safeKeyResult.errcode = object.optInt("errcode");
            safeKeyResult.error = object.optString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return safeKeyResult;
    }

}
