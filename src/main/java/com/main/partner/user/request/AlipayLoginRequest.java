/*
 * Sends an Alipay login as a POST to the passport API path "/login/authAlipay", with the body
 * built from AlipayLoginParameters.toParams(). A parsed reply becomes a LoginResult. A failure
 * becomes a LoginResult with state false, the error code stored as both code and network status
 * code, and the error message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.AlipayLoginParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class AlipayLoginRequest extends BaseAuthRequest {

    public AlipayLoginRequest(Context context, AlipayLoginParameters parameters) {
        super(context);
        // Replaces the inherited store with one built from the parameters, instead of adding keys
        // to it.
        store = new RequestParams(parameters.toParams());
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/authAlipay");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected LoginResult errorMessage(int state, String result) {
        return (LoginResult) new LoginResult().parseJson(result, state);
    }

    @Override
    protected LoginResult parseFailure(int errorCode, String errorMessage) {
        LoginResult result = new LoginResult();
        result.setState(false);
        result.setCode(errorCode);
        result.setNetworkStatusCode(errorCode);
        result.setMessage(errorMessage);
        return result;
    }
}
