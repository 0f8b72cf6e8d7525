/*
 * Queries the security key status from the passport API with no extra parameters and parses
 * replies into a StatusResult.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.partner.user.util.PassportUrls;
import com.main.partner.user.configration.safekey.result.StatusResult;

public class SecurityKeyStatusRequest extends TaggedPresenter<StatusResult> {
    public SecurityKeyStatusRequest(Context context) {
        super(context);
    }

    @Override
    protected StatusResult errorMessage(int state, String json) {
        return parseResponse(state, json);
    }

    @Override
    protected StatusResult parseFailure(int state, String responseString) {
        return errorResponse(state, responseString);
    }


    protected StatusResult parseResponse(int state, String json) {
        StatusResult result = new StatusResult();
        // StatusResult parses the body itself, so this request adds no field handling.
        result.parseResult(json);
        return result;
    }

    protected StatusResult errorResponse(int state, String json) {
        // A failed request gives state false, with the HTTP state as the error code and the raw
        // body as the message.
        StatusResult result = new StatusResult();
        result.setState(false);
        result.setErrorCode(state);
        result.setMessage(json);
        return result;
    }

    @Override
    public String getBaseUrl() {
        // Uses the same URL helper as SecurityKeyCheckRequest with a different path.
        return PassportUrls.buildApiUrl("/user/security_key_status");
    }
}
