/*
 * GETs the coupon list from the union host and parses it into a VipCouponListModel, with no
 * request parameters added. Reply text and errorMessage text share parseResponse, which runs the
 * model's parseJson and casts the result. parseFailure builds a model from false, the code and the
 * text. The stored Context is not read by any method here.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.utils.UrlUtils2;
import com.main.partner.vip.vip.mvp.model.VipCouponListModel;

import org.jetbrains.annotations.NotNull;

public final class VipCouponListRequest extends RxRequestPresenter {

    private final Context context;

    public VipCouponListRequest(@NotNull Context context) {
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
        // The request is sent as a GET with nothing in the store, so only what the base class adds
        // goes out.
        return HttpMethod.Get;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // The address is rewritten by UrlUtils2.formatUrl before use.
        String replaceUrl = UrlUtils2.formatUrl("https://union.service.example/?ct=present&ac=coupon_list");
        return replaceUrl;
    }

    @NotNull
    protected VipCouponListModel parseResponse(int errorCode, @NotNull String responseString) {
        // The cast requires parseJson to return a VipCouponListModel; any other type throws
        // ClassCastException.
        BaseResponse parseJson = new VipCouponListModel().parseJson(responseString);
        return (VipCouponListModel) parseJson;
    }

    @NotNull
    protected VipCouponListModel parseError(int errorCode, @NotNull String errorString) {
        // This skips parsing, so the failure text is kept as it is, together with the code.
        return new VipCouponListModel(false, errorCode, errorString);
    }
}
