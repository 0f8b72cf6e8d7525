/*
 * POSTs parameters supplied by the caller to the coupon_submit2 API address and returns a
 * CouponSubmitV2Model. The reply is parsed twice. The model's own parseJson reads it first. Then a
 * raw JSONObject is used to pick up the msg field when the model reports success. A failure gives
 * an empty model.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.vip.vip.mvp.model.CouponSubmitV2Model;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponSubmitV2Request extends RxRequestPresenter {
    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return parseError(i, s);
    }

    public CouponSubmitV2Request(RequestParams store, Context context) {
        super(store, context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected CouponSubmitV2Model parseResponse(int i, String s) {
        CouponSubmitV2Model couponSubmitV2Model = (CouponSubmitV2Model) new CouponSubmitV2Model().parseJson(s);
        try {
            // This second parse of the same text is used only to read msg.
            JSONObject jsonObject = new JSONObject(s);
            // msg replaces the message only when isState() is true and the key is present, so a
            // failing reply keeps whatever message parseJson set.
            if (couponSubmitV2Model.isState() && jsonObject.has("msg")) {
                couponSubmitV2Model.setMessage(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponSubmitV2Model;
    }

    protected CouponSubmitV2Model parseError(int code, String errorString) {
        // The code and text are ignored, so the result holds defaults only.
        return new CouponSubmitV2Model();
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.coupon_submit2);
    }
}
