package com.main.world.circle.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to sending the payment SMS code: only its state, error code and message are read.
 */
public class PaymentCodeModel extends BaseResponse {

    public PaymentCodeModel() {
    }

    public PaymentCodeModel(boolean state, int errorCode, String message) {
        super(state, errorCode, message);
    }

    /**
     * The reply's data carries nothing that the callers read.
     */
    @Override
    protected void parseData(JSONObject data) {
    }
}
