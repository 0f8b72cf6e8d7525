/*
 * Calls the endpoint that ApiUrls builds from the contact_api_get_signature resource, using
 * parameters the caller supplies, and maps replies to UserSignResult. errorMessage parses the body
 * into a fresh result. parseFailure builds a result with a false state, the code and the message.
 */
package com.main.partner.settings.request2;

import android.content.Context;

import com.main.common.component.base.MVP.ResponseParser;
import com.main.common.utils.ApiUrls;
import com.main.partner.settings.model.UserSignResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

/**
 * 签名请求
 */

public class SignatureRequest extends ResponseParser {

    public SignatureRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected UserSignResult errorMessage(int code, String json) {
        UserSignResult invoice = new UserSignResult();
        invoice.parseJson(json);
        return invoice;
    }

    @Override
    protected UserSignResult parseFailure(int code, String msg) {
        UserSignResult invoice = new UserSignResult();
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
