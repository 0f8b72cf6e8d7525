/*
 * Fetches a notice with a parameterless GET to "/user/warning_get", with the URL built by
 * buildUrl, and parses it into LoginNoticeModel. On failure, a LoginNoticeModel carries the
 * message, the error code and state false, with no network status code set.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginNoticeModel;
import com.main.partner.user.util.PassportUrls;

public class WarningGetRequest extends BaseAuthRequest {

    public WarningGetRequest(Context context) {
        super(context);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/user/warning_get");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected LoginNoticeModel errorMessage(int state, String result) {
        return (LoginNoticeModel) new LoginNoticeModel().parseJson(result, state);
    }

    @Override
    protected LoginNoticeModel parseFailure(int errorCode, String errorMessage) {
        LoginNoticeModel result = new LoginNoticeModel();
        result.setMessage(errorMessage);
        result.setErrorCode(errorCode);
        result.setState(false);
        return result;
    }
}
