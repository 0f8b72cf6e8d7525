/*
 * Reads a CheckOldPasswordModel from a parameterless GET to "/user/security_key_error_times", the
 * same model type CheckOldPasswordErrorTimesRequest uses. A parsed reply keeps the state value. On
 * failure, a new model gets only the message and the network status code, so state and code stay
 * unset.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.util.PassportUrls;

public class SecurityKeyErrorTimesRequest extends BaseAuthRequest {

    public SecurityKeyErrorTimesRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected CheckOldPasswordModel errorMessage(int state, String result) {
        CheckOldPasswordModel model = new CheckOldPasswordModel();
        model.parseJson(result, state);
        return model;
    }

    @Override
    protected CheckOldPasswordModel parseFailure(int errorCode, String errorMessage) {
        CheckOldPasswordModel model = new CheckOldPasswordModel();
        model.setMessage(errorMessage);
        model.setNetworkStatusCode(errorCode);
        return model;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/user/security_key_error_times");
    }
}
