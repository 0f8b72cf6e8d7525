/*
 * Builds ModifyResult objects for the v2 modify_safe_key2 call by filling the two hooks of
 * TaggedPresenter. errorMessage lets ModifyResult parse the raw body itself, so the body decides
 * the state. parseFailure builds a failed result from the code and text it is given.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.safekey.result.ModifyResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class ModifySafeKeyPresenter extends TaggedPresenter<ModifyResult> {
    @Override
    protected ModifyResult errorMessage(int i, String s) {
        // Routed to the body parser, so the state comes from ModifyResult.parseResult, not from
        // this method.
        return parseSuccess(i , s);
    }

    @Override
    protected ModifyResult parseFailure(int i, String s) {
        return buildFailure(i,s);
    }

    public ModifySafeKeyPresenter(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    protected ModifyResult parseSuccess(int i, String s) {
        ModifyResult result = new ModifyResult();
        result.parseResult(s);
        return result;
    }

    /**
     * State is forced to false, and both the numeric code and the text are kept so the caller can
     * show or branch on either.
     */
    protected ModifyResult buildFailure(int i, String s) {
        ModifyResult result = new ModifyResult();
        result.setState(false);
        result.setMessage(s);
        result.setErrorCode(i);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.modify_safe_key2);
    }
}
