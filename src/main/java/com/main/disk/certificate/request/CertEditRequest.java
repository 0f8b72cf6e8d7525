/*
 * POST request that submits certificate changes to the path in R.string.cert_url_edit. Like the
 * add and delete requests, it parses the body into a BaseRxModel. On failure it returns a
 * BaseRxModel with the error code and message and state false, so the caller can check one state
 * flag.
 */
package com.main.disk.certificate.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

/**
 * 证件修改请求
 *
 */

public class CertEditRequest extends CertRequest<BaseRxModel> {

    public CertEditRequest(Context context) {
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
        BaseRxModel baseRxModel = new BaseRxModel();
        baseRxModel.setCode(errorCode);
        baseRxModel.setMessage(errorMessage);
        baseRxModel.setState(false);
        return baseRxModel;
    }

    @Override
    protected int getUrlResId() {
        return R.string.cert_url_edit;
    }
}
