package com.main.partner.settings.request2;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.settings.model.SignatureModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 获取签名请求类
 */

public class SignatureStatusRequest extends AsyncResultPresenter {

    public SignatureStatusRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected SignatureModel errorMessage(int code, String json) {
        // The success body is parsed as a SignatureModel whatever the status code.
        SignatureModel invoice = new SignatureModel();
        invoice.parseJson(json);
        return invoice;
    }

    @Override
    protected SignatureModel parseFailure(int code, String msg) {
        // Failures keep the code and message with state false, so callers must check the state.
        SignatureModel invoice = new SignatureModel();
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
