/*
 * POSTs a parameter set filled by the caller to the coupon_check API address and parses the reply
 * into a CouponCheckModel. The toCount value given at construction is set on the model before
 * parsing, so each parsed result carries it. A failure produces a model with only default values.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.vip.vip.mvp.model.CouponCheckModel;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

public class CouponCheckRequest extends RxRequestPresenter {

    /**
     * This value is copied onto each model that parseResponse builds; it is never put in the
     * request store.
     */
    private String toCount;

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return parseError(i, s);
    }

    public CouponCheckRequest(RequestParams store, Context context, String toCount) {
        super(store, context);
        this.toCount = toCount;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected CouponCheckModel parseResponse(int i, String s) {
        CouponCheckModel couponCheckModel = new CouponCheckModel();
        // It is set on this same instance before parseJson runs on it.
        couponCheckModel.setToCount(toCount);
        return (CouponCheckModel) couponCheckModel.parseJson(s);
    }

    protected CouponCheckModel parseError(int code, String errorString) {
        // Both the code and the text are dropped, so a failed check gives a model holding only
        // defaults.
        return new CouponCheckModel();
    }

    @Override
    public String getBaseUrl() {
        // The address comes from the coupon_check string resource through ApiUrls.apiV1Url.
        return ApiUrls.getInstance().apiV1Url(R.string.coupon_check);
    }
}
