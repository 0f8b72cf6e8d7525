/*
 * Posts account-and-password login parameters to the /login/login API path and returns a
 * LoginResult. Success and failure are both written to Logger and, when enabled, to the
 * ContextHelper log. Automatic retries are turned off for this request.
 */
package com.main.partner.user.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.util.ContextHelper;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class NormalLoginRequest extends BaseAuthRequest {

    @Override
    protected Object errorMessage(int code, String message) {
        return parseResponse(code, message);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public NormalLoginRequest(Context context, @NonNull NormalLoginParameters parameters) {
        super(context);

        // Runs after the constructor has switched prefix mode on, so retryTimes and retryLimit
        // both become 0: the call still passes through the retryWhen wrapper but a failed login is
        // not re-sent.
        setRetryTimes(0);

        // @NonNull is only an annotation; a null parameters object throws here when toParams is
        // called.
        store = new RequestParams(parameters.toParams());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected LoginResult parseResponse(int code, String sourceJSON) {
        Logger.b("账号密码登录success -> statusCode = " + code);

        // The status is also written to the primary log when the helper is enabled, and flushed
        // right away.
        ContextHelper loginHelper = ContextHelper.newInstance(context);
        if (loginHelper.isLogEnabled()) {
            loginHelper
                    .addMessage("账号密码登录success -> statusCode = " + code)
                    .flush();
        }
        return (LoginResult) new LoginResult().parseJson(sourceJSON, code);
    }

    protected LoginResult buildErrorResponse(int code, String error) {
        // Failure is logged at error level with both the status code and the error text before the
        // result is built.
        Logger.e("账号密码登录fail -> statusCode = " + code + ", errorMessage = " + error);

        ContextHelper loginHelper = ContextHelper.newInstance(context);
        if (loginHelper.isLogEnabled()) {
            loginHelper
                    .addMessage("账号密码登录fail -> statusCode = " + code + ", errorMessage = " +
                            error)
                    .flush();
        }

        // The status code fills both code fields, with a false state and the error text as
        // message.
        LoginResult result1 = new LoginResult();
        result1.setState(false);
        result1.setCode(code);
        result1.setNetworkStatusCode(code);
        result1.setMessage(error);

        return result1;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/login");
    }
}
