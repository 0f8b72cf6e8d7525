/*
 * Builds a GET request to a url the caller gives, with an app_ver query parameter appended. It
 * turns the reply into a BaseRxModel, or into a model holding the raw text on failure.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;

public class AppVerRequest extends RxRequestPresenter {
    private String url;

    public AppVerRequest(Context context, String url) {
        super(context);
        // The parameter is joined with "&", so the given url must already carry a query string.
        // The shadowed parameter is changed before the field is set.
        url = url + "&app_ver=26.1.0";
        this.url = url;
        useEncryption = false;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }


    @Override
    protected boolean needsUserId() {
        return false;
    }

    /**
     * 解析信息
     */
    protected BaseRxModel parseBaseResult(int code, String value) {
        BaseRxModel result = new BaseRxModel().parseJson(value);
        return result;
    }

    /**
     * 失败构建
     */
    protected BaseRxModel buildBaseError(int code, String value) {
        // Only the text is kept; the code argument is not stored.
        BaseRxModel model = new BaseRxModel();
        model.setMessage(value);
        return model;
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return this.parseBaseResult(code, response);
    }


    @Override
    protected Object parseFailure(int code, String response) {
        return this.buildBaseError(code, response);
    }


}
