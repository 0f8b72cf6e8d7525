/*
 * Logs in with a third-party account. Parameters come from ThirdLoginParameters and are POSTed to
 * the /login/open API path, with the retry count set to 0. Both outcomes are logged through Logger
 * and, when ContextHelper's log is enabled, also written through it. A reply is then parsed into a
 * LoginResult. A failure builds a LoginResult with state false, the status code as code and
 * network status code, and the response text as the message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user.util.ContextHelper;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

/**
 * 第三方账号登录
 */
public class ThirdLoginRequest extends BaseAuthRequest<LoginResult> {

    public ThirdLoginRequest(Context context, ThirdLoginParameters thirdLoginParameters) {
        super(context);

        setRetryTimes(0);
        // Replacing store after setRetryTimes leaves only the third-party login parameters in the
        // request.
        store = new RequestParams(thirdLoginParameters.toParams());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected LoginResult errorMessage(int currentState, String message) {
        Logger.info("第三方账号登录success：" + message);
        // A ContextHelper is created on each call. The message is added only when its log is
        // enabled, then followed by a newline and a flush.
        ContextHelper contextHelper = ContextHelper.newInstance(context);
        if (contextHelper.isLogEnabled()) {
            contextHelper.addMessage("第三方账号登录success -> " + message).addNewLine().flush();
        }

        LoginResult loginResult = new LoginResult();
        return (LoginResult) loginResult.parseJson(message, currentState);
    }

    @Override
    protected LoginResult parseFailure(int statusCode, String responseString) {
        Logger.e("第三方账号登录fail，statusCode = " + statusCode + "，errorMessage = " + responseString);
        // The same logging as the success path, but the text carries the status code and response
        // text.
        ContextHelper contextHelper = ContextHelper.newInstance(context);
        if (contextHelper.isLogEnabled()) {
            contextHelper.addMessage("第三方账号登录fail -> statusCode = " + statusCode + ", errorMessage = " + responseString).addNewLine().flush();
        }

        LoginResult loginResult = new LoginResult();
        loginResult.setState(false);
        loginResult.setCode(statusCode);
        loginResult.setNetworkStatusCode(statusCode);
        loginResult.setMessage(responseString);
        return loginResult;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/open");
    }
}
