/*
 * POSTs caller-built RequestParams to "/user/fingerprint_check" and parses the reply into
 * TokenResult. The params go straight to the superclass constructor, and this class adds no keys
 * of its own. A failure returns a TokenResult holding just the error code and the message, with
 * state left unset.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.TokenResult;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

public class FingerprintCheckRequest extends BaseAuthRequest {

    public FingerprintCheckRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/user/fingerprint_check");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected TokenResult errorMessage(int state, String result) {
        return (TokenResult) new TokenResult().parseJson(result, state);
    }

    @Override
    protected TokenResult parseFailure(int errorCode, String errorMessage) {
        TokenResult result = new TokenResult();
        result.setErrorCode(errorCode);
        result.setMessage(errorMessage);
        return result;
    }
}
