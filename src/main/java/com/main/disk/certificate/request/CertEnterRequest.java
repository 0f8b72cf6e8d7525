/*
 * GET request to the certificate entry path (R.string.cert_url_enter) that loads a CertCountInfo.
 * The body is parsed with parseJson and cast to that type. A failure returns a new CertCountInfo
 * whose state is false and whose code and message are the ones the failure reported.
 */
package com.main.disk.certificate.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.certificate.model.CertCountInfo;
import com.oblefen.androidclient.R;

/**
 * 证件入口
 *
 */
public class CertEnterRequest extends CertRequest<CertCountInfo> {

    public CertEnterRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected CertCountInfo parseResponse(int apiCode, String json) {
        return (CertCountInfo) new CertCountInfo().parseJson(json);
    }

    @Override
    protected CertCountInfo buildErrorResult(int errorCode, String errorMessage) {
        CertCountInfo info = new CertCountInfo();
        info.setState(false);
        info.setMessage(errorMessage);
        info.setCode(errorCode);
        return info;
    }

    @Override
    protected int getUrlResId() {
        return R.string.cert_url_enter;
    }
}
