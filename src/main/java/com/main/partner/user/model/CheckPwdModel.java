/*
 * Reads sign from the payload, empty when missing; toString reports the sign together with the
 * base state, error code and message.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

/**
 * 检查密码结果信息
 *
 */
public class CheckPwdModel extends BaseResponse {
    public String sign;

    @Override
    protected void parseData(JSONObject json) {
        sign = json.optString("sign");
    }

    @Override
    public String toString() {
        return "CheckPwdModel{" +
                "sign='" + sign + '\'' +
                ", state=" + isState() +
                ", errorCode=" + errorCode +
                ", message='" + getMessage() + '\'' +
                '}';
    }
}
