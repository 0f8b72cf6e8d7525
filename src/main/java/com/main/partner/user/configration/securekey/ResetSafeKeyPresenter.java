/*
 * Builds ResetResult objects for the v2 reset_safe_key2 call by filling the two hooks of
 * TaggedPresenter. errorMessage hands the raw body to ResetResult.parseResult, which sets the
 * state. parseFailure builds a failed result from the given code and text.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.safekey.result.ResetResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class ResetSafeKeyPresenter extends TaggedPresenter<ResetResult> {
    @Override
    protected ResetResult errorMessage(int i, String s) {
        // Routed to the body parser, so the reply body alone decides success or failure.
        return parseSuccess(i,s);
    }

    @Override
    protected ResetResult parseFailure(int i, String s) {
        return buildFailure(i,s);
    }

    public ResetSafeKeyPresenter(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    protected ResetResult parseSuccess(int i, String s) {
        ResetResult result = new ResetResult();
        result.parseResult(s);
        return result;
    }

    /**
     * State is forced to false, and the code and message are both kept for the caller.
     */
    protected ResetResult buildFailure(int i, String s) {
        ResetResult result = new ResetResult();
        result.setState(false);
        result.setErrorCode(i);
        result.setMessage(s);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.reset_safe_key2);
    }
}
