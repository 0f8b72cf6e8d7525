/*
 * Logs in with a Weibo account: the WeiboLoginParameters object supplies every form field, which
 * is POSTed to the passport authSina path, and the reply becomes a LoginResult.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.WeiboLoginParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class SinaLoginRequest extends BaseAuthRequest<LoginResult> {
    public SinaLoginRequest(Context context, WeiboLoginParameters parameters) {
        super(context);
        // Assigning a new RequestParams drops anything the base constructor put in store, so only
        // what parameters.toParams() returns is sent.
        this.store = new RequestParams(parameters.toParams());
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/authSina");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected LoginResult errorMessage(int statusCode, String responseJson) {
        return new LoginResult().parseJson(responseJson, statusCode);
    }

    @Override
    protected LoginResult parseFailure(int statusCode, String errorMessage) {
        // Failure result: state false, the message, and the status code stored as both code and
        // network status code.
        LoginResult result = new LoginResult();
        result.setState(false);
        result.setCode(statusCode);
        result.setNetworkStatusCode(statusCode);
        result.setMessage(errorMessage);
        return result;
    }
}
