/*
 * Logs in with an SMS code. All parameters come from BaseParameters.toParams and are POSTed to the
 * /login/sms API path, with the retry count set to 0. A reply is parsed into a LoginResult with
 * the current state. A failure yields a LoginResult with state false, the status code as code and
 * network status code, and the raw response as the message.
 */
package com.main.partner.user.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.BaseParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

/**
 * 短信登录
 */
public class SmsLoginRequest extends BaseAuthRequest<LoginResult> {

    public SmsLoginRequest(Context context, @NonNull BaseParameters parameters) {
        super(context);
        // The retry count is set before the store is replaced.
        setRetryTimes(0);
        // parameters is marked NonNull because toParams is called on it directly. The new store
        // replaces anything the parent put there.
        store = new RequestParams(parameters.toParams());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected LoginResult errorMessage(int currentState, String message) {
        LoginResult loginResult = new LoginResult();
        return (LoginResult) loginResult.parseJson(message, currentState);
    }

    @Override
    protected LoginResult parseFailure(int statusCode, String responseString) {
        LoginResult loginResult = new LoginResult();
        loginResult.setState(false);
        loginResult.setCode(statusCode);
        loginResult.setNetworkStatusCode(statusCode);
        loginResult.setMessage(responseString);
        return loginResult;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/sms");
    }
}
