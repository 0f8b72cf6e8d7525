/*
 * GET request for one certificate's details at the path in R.string.cert_url_get. The body is
 * parsed into a CertRecord through parseJson and a cast. On failure it returns a CertRecord with
 * no content, carrying the error code, the message and state false, so callers must check the
 * state first.
 */
package com.main.disk.certificate.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.certificate.model.CertRecord;
import com.oblefen.androidclient.R;

/**
 * 证件详情
 *
 */
public class CertGetRequest extends CertRequest<CertRecord> {

    public CertGetRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected CertRecord parseResponse(int apiCode, String json) {
        return (CertRecord) new CertRecord().parseJson(json);
    }

    @Override
    protected CertRecord buildErrorResult(int errorCode, String errorMessage) {
        CertRecord certRecord = new CertRecord();
        certRecord.setCode(errorCode);
        certRecord.setMessage(errorMessage);
        certRecord.setState(false);
        return certRecord;
    }

    @Override
    protected int getUrlResId() {
        return R.string.cert_url_get;
    }
}
