/*
 * Completes a login that needs two-step verification: the VerifyTwoStepParameters object provides
 * every POSTed field, sent to the passport login/vip path, and the reply becomes a LoginResult.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.VerifyTwoStepParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

/**
 * 两步验证登录
 */
public class TwoStepLoginRequest extends BaseAuthRequest<LoginResult> {
    public TwoStepLoginRequest(Context context, VerifyTwoStepParameters parameters) {
        super(context);
        // Retry times are set to 0 here, while the two WeChat requests set 1.
        setRetryTimes(0);
        // 以参数对象里的参数为准
        this.store = new RequestParams(parameters.toParams());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected LoginResult errorMessage(int statusCode, String responseJson) {
        Logger.b("两步验证登录success -> statusCode = " + statusCode);
        // Only the status code is logged here, not the response body.
        return (LoginResult) new LoginResult().parseJson(responseJson, statusCode);
    }

    @Override
    protected LoginResult parseFailure(int statusCode, String errorMessage) {
        Logger.b("两步验证登录fail -> statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        // Failure result: state false, the message, and the status code stored as both code and
        // network status code.
        LoginResult result = new LoginResult();
        result.setState(false);
        result.setCode(statusCode);
        result.setNetworkStatusCode(statusCode);
        result.setMessage(errorMessage);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/vip");
    }
}
