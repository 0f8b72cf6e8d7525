/*
 * GET request for certificate download addresses, built from the R.string.cert_url_get_download
 * path on the CertRequest base. The body is parsed into a CertUrlListModel, with the result of
 * parseJson cast back to that type. A failure gives an empty list model marked with state false
 * plus the error code and message.
 */
package com.main.disk.certificate.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.certificate.model.CertUrlListModel;
import com.oblefen.androidclient.R;

/**
 * 获取证件下载地址
 *
 */
public class CertDownloadRequest extends CertRequest<CertUrlListModel> {

    public CertDownloadRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected CertUrlListModel parseResponse(int apiCode, String json) {
        return (CertUrlListModel) new CertUrlListModel().parseJson(json);
    }

    @Override
    protected CertUrlListModel buildErrorResult(int errorCode, String errorMessage) {
        CertUrlListModel urlList = new CertUrlListModel();
        urlList.setState(false);
        urlList.setMessage(errorMessage);
        urlList.setCode(errorCode);
        return urlList;
    }

    @Override
    protected int getUrlResId() {
        return R.string.cert_url_get_download;
    }
}
