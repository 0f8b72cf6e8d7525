/*
 * Posts QQ login parameters to the /login/authQQ API path with the base class's single host-prefix
 * retry and returns a LoginResult.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.QQLoginParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class QqLoginRequest extends BaseAuthRequest {

    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public QqLoginRequest(Context context, QQLoginParameters parameters) {
        super(context);
        // Replaces the params object the superclass created with one built from the QQ parameters;
        // a null parameters object throws here.
        store = new RequestParams(parameters.toParams());
    }


    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login/authQQ");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected LoginResult parseResponse(int code, String sourceJSON) {
        return (LoginResult) new LoginResult().parseJson(sourceJSON, code);
    }

    protected LoginResult buildErrorResponse(int code, String error) {
        // Builds a failed LoginResult: false state, the code in both code fields and the error
        // text as message, in the same shape as the other login requests.
        LoginResult result = new LoginResult();
        result.setState(false);
        result.setCode(code);
        result.setNetworkStatusCode(code);
        result.setMessage(error);
        return result;
    }
}
