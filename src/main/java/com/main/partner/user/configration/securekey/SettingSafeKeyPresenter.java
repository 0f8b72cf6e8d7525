/*
 * Builds SettingResult objects for the v2 setting_safe_key2 call by filling the two hooks of
 * TaggedPresenter. errorMessage hands the raw body to SettingResult.parseResult, which decides the
 * state. parseFailure builds a failed result from the given code and text.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.safekey.result.SettingResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class SettingSafeKeyPresenter extends TaggedPresenter<SettingResult> {
    @Override
    protected SettingResult errorMessage(int i, String s) {
        // Routed to the body parser, so the reply body alone decides success or failure.
        return parseSuccess(i, s);
    }

    @Override
    protected SettingResult parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public SettingSafeKeyPresenter(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    protected SettingResult parseSuccess(int i, String s) {
        SettingResult result = new SettingResult();
        result.parseResult(s);
        return result;
    }

    /**
     * State is forced to false, and the message and numeric code are both kept for the caller to
     * show or branch on.
     */
    protected SettingResult buildFailure(int i, String s) {

        SettingResult result = new SettingResult();
        result.setState(false);
        result.setMessage(s);
        result.setErrorCode(i);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.setting_safe_key2);
    }
}
