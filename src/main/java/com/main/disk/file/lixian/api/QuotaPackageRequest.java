/*
 * Fetches the list of quota packages with a GET to its own fixed URL, which replaces the base
 * class's root-plus-path URL. Replies become a LixianQuotaModel. errorMessage and parseSuccess
 * parse the body as JSON. parseFailure and buildFailure produce a model with state false that
 * carries the given code and message.
 */
package com.main.disk.file.lixian.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.UrlUtils2;
import com.main.disk.file.lixian.model.LixianQuotaModel;

/**
 * 获取套餐信息请求
 */
public class QuotaPackageRequest extends BaseLixianRequest {
    @Override
    protected Object errorMessage(int code, String response) {
        return parseSuccess(code, response);
    }

    @Override
    protected Object parseFailure(int code, String msg) {
        return buildFailure(code, msg);
    }

    public QuotaPackageRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // The whole URL is replaced, so the 0 from getPathResId is never used here.
        return UrlUtils2.resolveUrl("https://lixian.netdisk.example/web/lixian/?ac=get_quota_package_array");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected LixianQuotaModel parseSuccess(int code, String response) {
        return (LixianQuotaModel) new LixianQuotaModel().parseJson(response);
    }

    protected LixianQuotaModel buildFailure(int code, String msg) {
        LixianQuotaModel result = new LixianQuotaModel();
        result.setState(false);
        result.setCode(code);
        result.setMessage(msg);
        return result;
    }

    @Override
    protected int getPathResId() {
        return 0;
    }
}
