/*
 * Authenticated GET request to the passport path /login_log/latest_unusual_log. Both of its result
 * hooks return an UnusualLoginResponse: errorMessage parses the response string into one, and
 * parseFailure builds a failed one from the code and message.
 */
package com.main.partner.device.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.device.model.UnusualLoginResponse;
import com.main.partner.user.request.BaseAuthRequest;
import com.main.partner.user.util.PassportUrls;

public class UnusualLoginLogRequest extends BaseAuthRequest {

    public UnusualLoginLogRequest(Context context) {
        super(context);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/login_log/latest_unusual_log");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object errorMessage(int totalRecords, String message) {
        // This hook parses the body: the string and totalRecords are handed to
        // UnusualLoginResponse.parseJson.
        return parseLoginLog(totalRecords, message);
    }

    @Override
    protected Object parseFailure(int totalRecords, String message) {
        return buildErrorLog(totalRecords, message);
    }

    protected UnusualLoginResponse parseLoginLog(int totalRecords, String responseString) {
        UnusualLoginResponse response = new UnusualLoginResponse();
        response.parseJson(responseString, totalRecords);
        return response;
    }

    /**
     * The failed response keeps totalRecords as its code, together with the message text, and has
     * its state set to false.
     */
    protected UnusualLoginResponse buildErrorLog(int totalRecords, String message) {
        UnusualLoginResponse log = new UnusualLoginResponse();
        log.setCode(totalRecords);
        log.setMessage(message);
        log.setState(false);
        return log;
    }
}
