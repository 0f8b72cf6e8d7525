/*
 * Sends an organisation authorization login as a POST to "/login/auth", with the body taken from
 * TokenParameters.toParams() and the retry count set to zero. Both result builders write a line to
 * Logger. When ContextHelper reports logging enabled, they also append the same text to the helper
 * and flush it. A parsed reply becomes a LoginResult; a failure becomes a LoginResult with state
 * false and the status code copied into code and network status code.
 */
package com.main.partner.user.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.TokenParameters;
import com.main.partner.user.util.ContextHelper;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class AuthorizeLoginRequest extends BaseAuthRequest {

    public AuthorizeLoginRequest(Context context, @NonNull TokenParameters tokenParameters) {
        super(context);
        setRetryTimes(0);
        store = new RequestParams(tokenParameters.toParams());
    }

    @Override
    protected LoginResult errorMessage(int state, String result) {
        Logger.info("Acme组织授权登录success -> " + result);
        // A new ContextHelper is created on each call, and the full raw reply is logged before it
        // is parsed.
        ContextHelper contextHelper = ContextHelper.newInstance(context);
        if (contextHelper.isLogEnabled()) {
            contextHelper.addMessage("Acme组织授权登录success -> " + result).addNewLine().flush();
        }
        return (LoginResult) new LoginResult().parseJson(result, state);
    }

    @Override
    protected LoginResult parseFailure(int errorCode, String errorMessage) {
        Logger.error("Acme组织授权登录fail -> statusCode = " + errorCode + ", errorMessage = " + errorMessage);
        ContextHelper contextHelper = ContextHelper.newInstance(context);
        // The failure line records the status code and the message. The helper copy is written
        // only when isLogEnabled() is true, while Logger.error runs in every case.
        if (contextHelper.isLogEnabled()) {
            contextHelper.addMessage("Acme组织授权登录fail -> statusCode = " + errorCode +
                    ", errorMessage = " + errorMessage).addNewLine().flush();
        }
        LoginResult result = new LoginResult();
        result.setState(false);
        result.setCode(errorCode);
        result.setNetworkStatusCode(errorCode);
        result.setMessage(errorMessage);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/auth");
    }
}
