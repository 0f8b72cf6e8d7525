/*
 * Calls the same signature address as SignatureRequest, with all values taken from the caller's
 * RequestParams, but maps replies to PlaceholderModel. parseFailure builds a model with a false
 * state that carries the failure code and message. The type is fixed as a generic argument, not
 * through a covariant return alone.
 */
package com.main.partner.settings.request2;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.settings.model.PlaceholderModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 获取签名请求类
 */

public class SignatureStatusRequest extends AsyncResultPresenter<PlaceholderModel> {

    public SignatureStatusRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected PlaceholderModel errorMessage(int code, String json) {
        // The success body is parsed as a PlaceholderModel whatever the status code.
        PlaceholderModel invoice = new PlaceholderModel();
        invoice.parseJson(json);
        return invoice;
    }

    @Override
    protected PlaceholderModel parseFailure(int code, String msg) {
        PlaceholderModel invoice = new PlaceholderModel();
        invoice.setState(false);
        invoice.setErrorCode(code);
        invoice.setMessage(msg);
        return invoice;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinResources(R.string.contact_api_get_signature);
    }
}
