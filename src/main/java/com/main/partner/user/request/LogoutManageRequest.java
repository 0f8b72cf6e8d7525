/*
 * Posts an ssoent value to the /logout/mange API path and wraps the reply in a TitledResult whose
 * title is that same ssoent, so callers can tell which entry a result belongs to.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.TitledResult;
import com.main.partner.user.util.PassportUrls;

public class LogoutManageRequest extends BaseAuthRequest {
    /**
     * Kept beside the request parameter because parseResponse copies it into the result title.
     */
    String ssoent;

    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public LogoutManageRequest(Context context, String ssoent) {
        super(context);
        store.putString("ssoent", ssoent);
        this.ssoent = ssoent;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected TitledResult parseResponse(int code, String sourceJSON) {
        TitledResult errorResult = new TitledResult();
        errorResult.parseJson(sourceJSON, code);
        errorResult.setTitle(this.ssoent);
        return errorResult;
    }

    /**
     * The failure result carries only the error code and message; unlike parseResponse it gets no
     * title.
     */
    protected TitledResult buildErrorResponse(int code, String error) {
        TitledResult errorResult1 = new TitledResult();
        errorResult1.setErrorCode(code);
        errorResult1.setMessage(error);
        return errorResult1;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/logout/mange");
    }
}
