/*
 * Sends a parameterless GET to "/user/warning_close", with the URL built by buildUrl, and parses
 * the reply into OkResult. A failure gives an OkResult with state false, the error code and the
 * message, but no network status code.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.OkResult;
import com.main.partner.user.util.PassportUrls;

public class WarningCloseRequest extends BaseAuthRequest {

    public WarningCloseRequest(Context context) {
        super(context);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/user/warning_close");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected OkResult errorMessage(int state, String result) {
        return (OkResult) new OkResult().parseJson(result, state);
    }

    @Override
    protected OkResult parseFailure(int errorCode, String errorMessage) {
        OkResult result = new OkResult();
        result.setState(false);
        result.setErrorCode(errorCode);
        result.setMessage(errorMessage);
        return result;
    }

}
