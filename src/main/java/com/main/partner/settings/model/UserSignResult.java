/*
 * Keeps the data value of the object handed to parseData as text, after logging the whole object.
 */
package com.main.partner.settings.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;
import com.common.log.Logger;

import org.json.JSONObject;

public class UserSignResult extends BaseResponse implements RxResult {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void parseData(JSONObject obj) {
        Logger.log("GetUserSignResult",obj.toString());
        // optString turns a non-string value into text, e.g. the number 12 becomes "12"; a missing
        // key gives empty text.
        setSign(obj.optString("data"));
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
