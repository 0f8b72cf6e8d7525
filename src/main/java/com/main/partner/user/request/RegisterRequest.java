/*
 * Posts registration parameters to the /register/index API path with retries turned off and
 * returns a LoginResult. On success the account name is copied into the parsed user info; both
 * outcomes are logged.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.RegisterParameters;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class RegisterRequest extends BaseAuthRequest {

    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    /**
     * Captured at construction, since the request params are not read back when the response
     * arrives.
     */
    private String userName;

    public RegisterRequest(Context context, RegisterParameters parameters) {
        super(context);
        // Zero retries in prefix mode, so a registration is not repeated automatically.
        setRetryTimes(0);
        userName = parameters.getAccount();

        store = new RequestParams(parameters.toParams());
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected LoginResult parseResponse(int code, String sourceJSON) {
        Logger.b("注册success：" + sourceJSON);
        LoginResult userData = (LoginResult) new LoginResult().parseJson(sourceJSON, code);
        // Set after parsing from the HTTP code, so the result always carries it.
        userData.setNetworkStatusCode(code);
        // The user info can be absent from the reply, so the account is only copied in when it is
        // present; it goes into the last-time field.
        if (userData.getUserInfo() != null) {
            userData.getUserInfo().setLastTime(userName);
        }
        return userData;
    }

    protected LoginResult buildErrorResponse(int code, String error) {
        Logger.e("注册fail, statusCode=" + code + ", errorMessage=" + error);
        LoginResult result1 = new LoginResult();
        result1.setState(false);
        result1.setCode(code);
        result1.setNetworkStatusCode(code);
        result1.setMessage(error);

        return result1;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/register/index");
    }
}
