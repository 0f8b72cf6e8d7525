/*
 * Requests a page whose full address the caller supplies and maps the reply to a TipTextModel.
 * getBaseUrl returns that url as given. errorMessage parses the response body into a fresh model,
 * while parseFailure builds a model marked as failed that carries the code and message.
 */
package com.main.partner.settings.request2;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.partner.settings.model.TipTextModel;
import com.melverel.net.model.RequestParams;

/**
 * 获取自定义页面请求类
 */

public class CustomUrlRequest extends TaggedPresenter<TipTextModel> {

    private String url;

    public CustomUrlRequest(Context context, String url) {
        super(context);
        this.url = url;
    }

    /**
     * Same as the other constructor, but it also hands caller-built request parameters to the
     * superclass.
     */
    public CustomUrlRequest(RequestParams params, Context context, String url) {
        super(params, context);
        this.url = url;
    }

    @Override
    protected TipTextModel errorMessage(int code, String json) {
        TipTextModel invoice = new TipTextModel();
        invoice.parseJson(json);
        return invoice;
    }

    @Override
    protected TipTextModel parseFailure(int code, String msg) {
        TipTextModel invoice = new TipTextModel();
        invoice.setMessage(msg);
        invoice.setErrorCode(code);
        invoice.setState(false);
        return invoice;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }
}
