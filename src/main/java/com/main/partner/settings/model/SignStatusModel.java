/*
 * Reads from is_sign whether the user has signed.
 */
package com.main.partner.settings.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

public class SignStatusModel extends BaseResponse implements RxResult {
    private boolean signed;

    public boolean getSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    @Override
    protected void parseData(JSONObject obj) {
        // optBoolean returns false for a missing or non-boolean key instead of throwing; if
        // anything here does throw, state is set to false.
        try {
            setSigned(obj.optBoolean("is_sign"));
        } catch (Exception e) {
            e.printStackTrace();
            setState(false);
        }
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
