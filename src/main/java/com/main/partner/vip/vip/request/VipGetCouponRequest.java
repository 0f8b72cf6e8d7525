/*
 * Asks the union host, with a GET and no added parameters, to grant pay coupons automatically, and
 * parses the reply into a VipGetCouponModel. Reply text and errorMessage text share parseResponse,
 * which runs the model's parseJson and casts the result. parseFailure builds a model from false,
 * the code and the text. The stored Context is not read by any method here.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.utils.UrlUtils2;
import com.main.partner.vip.vip.mvp.model.VipGetCouponModel;

import org.jetbrains.annotations.NotNull;

public final class VipGetCouponRequest extends RxRequestPresenter {

    private final Context context;

    public VipGetCouponRequest(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @NotNull
    @Override
    public Object errorMessage(int errorCode, @NotNull String errorString) {
        return this.parseResponse(errorCode, errorString);
    }

    @NotNull
    @Override
    public Object parseFailure(int errorCode, @NotNull String errorString) {
        return this.parseError(errorCode, errorString);
    }

    @NotNull
    @Override
    protected HttpMethod getHttpMethod() {
        // The request is a GET, and the constructor puts nothing in the store.
        return HttpMethod.Get;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // The fixed address passes through UrlUtils2.formatUrl, so the final host may differ from
        // the literal.
        String replaceUrl = UrlUtils2.formatUrl("https://union.service.example/?ct=present&ac=auto_get_pay_coupon");
        return replaceUrl;
    }

    @NotNull
    protected VipGetCouponModel parseResponse(int errorCode, @NotNull String responseString) {
        // The cast requires parseJson to return a VipGetCouponModel; any other type throws
        // ClassCastException.
        BaseResponse parseJson = new VipGetCouponModel().parseJson(responseString);
        return (VipGetCouponModel) parseJson;
    }

    @NotNull
    protected VipGetCouponModel parseError(int errorCode, @NotNull String errorString) {
        // This skips parsing, so failure text that is not JSON is carried unchanged along with the
        // code.
        return new VipGetCouponModel(false, errorCode, errorString);
    }
}
