/*
 * Cancels an account closure by POSTing the given close token to "/close/cancel". The reply is
 * parsed into LoginResult. A failure yields a LoginResult with state false, the error code in both
 * code and network status code, and the message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.util.PassportUrls;

public class CancelCloseRequest extends BaseAuthRequest {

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

    public CancelCloseRequest(Context context, String closeToken) {
        super(context);
        // The token is stored as given; it is not checked for null or empty.
        store.putString("close_token", closeToken);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/close/cancel");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

}
