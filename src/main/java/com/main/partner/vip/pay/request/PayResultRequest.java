/*
 * An async request to a caller-given URL. Both failure hooks share one parser that reads optional
 * top-level fields and, if present, a data object, and puts them into a PayCommunityResult.
 */
package com.main.partner.vip.pay.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.partner.vip.pay.model.PayCommunityResult;
import com.main.partner.vip.pay.model.PayOrderInfo;

import org.json.JSONObject;

public class PayResultRequest extends AsyncResultPresenter<PayCommunityResult> {
    private String url;

    public PayResultRequest(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    protected PayCommunityResult errorMessage(int resultCode, String response) {
        return parseResult(response);
    }

    @Override
    protected PayCommunityResult parseFailure(int resultCode, String response) {
        return parseResult(response);
    }

    /**
     * Every key is optional, and a missing one leaves the default. For example,
     * {"state":true,"data":{"gid":"7"}} gives success true and an order id of "7" with no payment.
     * Malformed JSON or a field of the wrong type returns null instead of a partial result.
     */
    private PayCommunityResult parseResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            PayCommunityResult result = new PayCommunityResult();
            if (jsonObject.has("state")) {
                result.setSuccess(jsonObject.getBoolean("state"));
            }
            if (jsonObject.has("message")) {
                result.setMessage(jsonObject.getString("message"));
            }
            if (jsonObject.has("code")) {
                result.setCode(jsonObject.getInt("code"));
            }
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                PayOrderInfo orderInfo = new PayOrderInfo();
                if (data.has("gid")) {
                    // gid becomes the order id, and type becomes the payment.
                    orderInfo.setOrderId(data.getString("gid"));
                }
                if (data.has("type")) {
                    orderInfo.setPayment(data.getString("type"));
                }
                result.setOrderInfo(orderInfo);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

}
