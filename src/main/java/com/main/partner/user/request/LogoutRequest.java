/*
 * Sends a POST with no added parameters to the /logout/index API path and returns a NoErrorResult,
 * parsed from the reply or built from a failure code and message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.NoErrorResult;
import com.main.partner.user.util.PassportUrls;

public class LogoutRequest extends BaseAuthRequest {
    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    /**
     * Adds nothing to store, so only whatever the superclass puts there is sent.
     */
    public LogoutRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected NoErrorResult parseResponse(int code, String sourceJSON) {
        return (NoErrorResult) new NoErrorResult().parseJson(sourceJSON, code);
    }

    protected NoErrorResult buildErrorResponse(int code, String error) {
        // The code fills both the result code and the network status code, and the state is marked
        // false.
        NoErrorResult result1 = new NoErrorResult();
        result1.setState(false);
        result1.setCode(code);
        result1.setMessage(error);
        result1.setNetworkStatusCode(code);
        return result1;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/logout/index");
    }

}
