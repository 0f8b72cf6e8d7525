/*
 * Fetches the address of the app's introduction page by GET and maps the reply to a RedirectModel.
 * The URL is built once per instance from fixed values for client, client version, type and the
 * json flag. errorMessage parses the body into a new model, and parseFailure builds a failed model
 * with code 0 and the message.
 */
package com.main.partner.settings.request2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.settings.model.RedirectModel;

/**
 * 获取APP介绍页面
 */

public class IntroUrlRequest extends RxRequestPresenter<RedirectModel> {

    /**
     * Field initializers run after super(context) returns, so introUrl is still null if getBaseUrl
     * is called during the superclass constructor.
     */
    private String introUrl = buildIntroUrl();

    public IntroUrlRequest(Context context) {
        super(context);
    }

    @Override
    protected RedirectModel errorMessage(int code, String json) {
        RedirectModel model = new RedirectModel();
        return (RedirectModel) model.parseJson(json);
    }

    @Override
    protected RedirectModel parseFailure(int code, String msg) {
        RedirectModel model = new RedirectModel(false, 0, msg);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        return introUrl;
    }

    @NonNull
    private String buildIntroUrl() {
        // Example result: the base address followed by
        // client=android&client_version=26.1.0&type=115&json=1.
        return "https://cloud.service.example/0/index/intro_url?"
                + "client=" + "android" + "&"
                + "client_version=" + "26.1.0" + "&"
                + "type=" + 115 + "&"
                + "json=" + 1;
    }
}
