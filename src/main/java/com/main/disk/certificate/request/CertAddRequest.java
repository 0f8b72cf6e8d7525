/*
 * POST request to the certificate-add path held in R.string.cert_url_add, appended to the
 * CertRequest base address. A response body is parsed into a plain BaseRxModel. A failure gives a
 * BaseRxModel with the error code and message and state false, so callers handle one result type
 * either way.
 */
package com.main.disk.certificate.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

/**
 * 证件添加
 *
 */
public class CertAddRequest extends CertRequest<BaseRxModel> {

    public CertAddRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected BaseRxModel parseResponse(int apiCode, String json) {
        return new BaseRxModel().parseJson(json);
    }

    @Override
    protected BaseRxModel buildErrorResult(int errorCode, String errorMessage) {
        BaseRxModel model = new BaseRxModel();
        model.setCode(errorCode);
        model.setMessage(errorMessage);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.cert_url_add;
    }
}
