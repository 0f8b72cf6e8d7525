/*
 * GETs the yun card data from a fixed url and parses it into a YunCardModel, or builds one from
 * the failure code and text.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.vip.vip.mvp.model.YunCardModel;

public final class YunCardRequest extends RxRequestPresenter {

    @Override
    public String getBaseUrl() {
        return "https://vip.vendor.example/?ct=order&ac=get_yun_card";
    }


    @Override
    protected HttpMethod getHttpMethod() {
        // This is a plain GET; the constructor puts nothing into the request store.
        return HttpMethod.Get;
    }

    protected YunCardModel parseYunCard(int code, String responseString) {
        BaseResponse response = new YunCardModel().parseJson(responseString);
        // The cast requires parseJson to return a YunCardModel, or a ClassCastException is thrown.
        return (YunCardModel) response;
    }


    protected YunCardModel buildYunCardError(int code, String errorMessage) {
        // The failure model is built with false, the code and the raw text, in the constructor's
        // order.
        YunCardModel yunCardModel = new YunCardModel(false, code, errorMessage);
        return yunCardModel;
    }


    @Override
    public Object errorMessage(int code, String response) {
        return this.parseYunCard(code, response);
    }


    @Override
    public Object parseFailure(int code, String response) {
        return this.buildYunCardError(code, response);
    }

    public YunCardRequest(Context context) {
        super(context);
        this.mContext = context;
    }

    private final Context mContext;
}
