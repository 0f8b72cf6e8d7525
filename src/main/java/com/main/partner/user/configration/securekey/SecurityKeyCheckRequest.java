/*
 * Checks a security key against the passport API using parameters the caller builds, and leaves
 * reply parsing to TokenResult.parseResult.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.partner.user.util.PassportUrls;
import com.main.partner.user.configration.safekey.result.TokenResult;
import com.melverel.net.model.RequestParams;

public class SecurityKeyCheckRequest extends TaggedPresenter<TokenResult> {
    public SecurityKeyCheckRequest(RequestParams store, Context context) {
        super(store, context);
    }

    @Override
    protected TokenResult errorMessage(int state, String json) {
        return parseResponse(state, json);
    }

    @Override
    protected TokenResult parseFailure(int state, String responseString) {
        return errorResponse(state, responseString);
    }


    /**
     * All field extraction happens inside TokenResult, so the reply format is defined there.
     */
    protected TokenResult parseResponse(int state, String json) {
        TokenResult result = new TokenResult();
        result.parseResult(json);
        return result;
    }

    /**
     * Request failures become a failed TokenResult that carries the HTTP state as the error code
     * and the raw body as the message.
     */
    protected TokenResult errorResponse(int state, String json) {
        TokenResult result = new TokenResult();
        result.setState(false);
        result.setErrorCode(state);
        result.setMessage(json);
        return result;
    }

    @Override
    public String getBaseUrl() {
        // PassportUrls joins this path to the passport base.
        return PassportUrls.buildApiUrl("/user/security_key_check");
    }
}
