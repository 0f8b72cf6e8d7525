/*
 * Checks an SSO session with a GET to "/check/sso", sending the given ssoUid as a custom cookie
 * rather than as a parameter. check() runs the request through requestSync and casts the outcome
 * to ExpireResult, the type both result builders produce. A parsed reply, or on failure an
 * ExpireResult with state false and the status code as code and network status code.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.util.PassportUrls;

public class CheckSsoRequest extends BaseAuthRequest {

    public CheckSsoRequest(Context context, String ssoUid) {
        super(context);
        // No store entries are added here, so the cookie is the only input this class supplies.
        setCustomCookie(ssoUid);
    }

    /**
     * Runs the check on the calling thread (not the main thread) and returns its result.
     */
    public ExpireResult check() {
        return (ExpireResult) requestSync();
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected ExpireResult errorMessage(int state, String result) {
        return (ExpireResult) new ExpireResult().parseJson(result, state);
    }

    @Override
    protected ExpireResult parseFailure(int errorCode, String errorMessage) {
        ExpireResult result = new ExpireResult();
        result.setState(false);
        result.setCode(errorCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(errorCode);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/check/sso");
    }
}
