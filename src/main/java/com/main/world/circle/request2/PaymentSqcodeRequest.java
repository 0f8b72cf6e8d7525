/*
 * Submits a code-based payment for an order as a POST and maps replies to GidResponse.
 * submitPaymentCode fills the payment parameters and sends. Success text is parsed as JSON.
 * Failures build GidResponse(false, state, response).
 */
package com.main.world.circle.request2;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.GidResponse;

public class PaymentSqcodeRequest extends CircleBaseRequest {

    @Override
    protected Object errorMessage(int state, String response) {
        return parseModel(state, response);
    }

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    public PaymentSqcodeRequest(Context context) {
        super(context);
    }

    protected GidResponse parseModel(int state, String response) {
        return (GidResponse) new GidResponse().parseJson(response);
    }

    /**
     * The status code and raw text go straight into the constructor, with no JSON parsing.
     */
    protected GidResponse errorModel(int state, String response) {
        return new GidResponse(false, state, response);
    }

    /**
     * 提交码支付
     */
    public void submitPaymentCode(String orderId, String code, String mobileCode, String cid, String areaId, String sid) {
        store.put("c", "payment");
        store.put("m", "dopay_sqcode");
        store.put("order_id", orderId);
        store.put("code", code);
        store.put("mobilecode", mobileCode);
        // Each info[...] field is sent only when non-empty. TextUtils.isEmpty is true for null and
        // for "", so blank values are left out.
        if (!TextUtils.isEmpty(cid)) {
            store.put("info[cid]", cid);
        }
        if (!TextUtils.isEmpty(areaId)) {
            store.put("info[area_id]", areaId);
        }
        if (!TextUtils.isEmpty(sid)) {
            store.put("info[sid]", sid);
        }
        // POST is used, so the store's fields travel as the request body through the base request.
        request(HttpMethod.Post);
    }
}
