/*
 * GET request for the certificate list at R.string.cert_url_list. The body is parsed into a
 * CertCardListHolder through parseJson and a cast. A failure returns a new holder with the error
 * code and message set and state false, so list callers receive the same type on both outcomes.
 */
package com.main.disk.certificate.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.certificate.model.CertCardListHolder;
import com.oblefen.androidclient.R;

/**
 * 证件列表
 *
 */
public class CertListRequest extends CertRequest<CertCardListHolder> {

    public CertListRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected CertCardListHolder parseResponse(int apiCode, String json) {
        return (CertCardListHolder) new CertCardListHolder().parseJson(json);
    }

    @Override
    protected CertCardListHolder buildErrorResult(int errorCode, String errorMessage) {
        CertCardListHolder holder = new CertCardListHolder();
        holder.setCode(errorCode);
        holder.setMessage(errorMessage);
        holder.setState(false);
        return holder;
    }

    @Override
    protected int getUrlResId() {
        return R.string.cert_url_list;
    }
}
