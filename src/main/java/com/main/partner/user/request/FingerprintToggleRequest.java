/*
 * POSTs caller-supplied RequestParams to "/user/fingerprint_toggle" and turns the reply into a
 * PingResult. The parameters are handed unchanged to the superclass constructor, and this class
 * adds nothing to them. On failure it returns a PingResult holding only the error code and the
 * message, with no state set.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.PingResult;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class FingerprintToggleRequest extends BaseAuthRequest {

    public FingerprintToggleRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected PingResult errorMessage(int state, String result) {
        return (PingResult) new PingResult().parseJson(result, state);
    }

    @Override
    protected PingResult parseFailure(int errorCode, String errorMessage) {
        PingResult result = new PingResult();
        result.setErrorCode(errorCode);
        result.setMessage(errorMessage);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/user/fingerprint_toggle");
    }
}
