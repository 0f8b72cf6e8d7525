/*
 * POSTs to a url the caller gives and parses the reply into a PayResultModel, or wraps the raw
 * text in one when the request fails.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.vip.vip.mvp.model.PayResultModel;

public class PayResultRequest extends RxRequestPresenter {
    private String url;

    public PayResultRequest(Context context, String url) {
        super(context);
        this.url = url;
        // The url is used exactly as given; nothing is appended to it.
        useEncryption = false;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    /**
     * 解析信息
     */
    protected PayResultModel parsePayResult(int code, String value) {
        // The cast requires parseJson to return a PayResultModel; anything else throws
        // ClassCastException.
        PayResultModel result = (PayResultModel) new PayResultModel().parseJson(value);
        return result;
    }

    /**
     * 失败构建
     */
    protected PayResultModel buildPayResultError(int code, String value) {
        PayResultModel model = new PayResultModel();
        // Only the raw text is kept; the code is not stored.
        model.setMessage(value);
        return model;
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return this.parsePayResult(code, response);
    }


    @Override
    protected Object parseFailure(int code, String response) {
        return this.buildPayResultError(code, response);
    }
}
