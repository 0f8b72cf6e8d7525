/*
 * Handles the response of the v2 mobile-binding request. Success becomes a RegisterFormInput
 * carrying true and the localized bind-success text; a server refusal carries false and the
 * server's error text. Either one is dispatched under 106. An unparseable body sends
 * createErrorResult under 107, and a transport failure sends the raw error under 108.
 */
package com.main.partner.user.register.bind;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.partner.user.register.form.RegisterFormInput;
import com.main.partner.user.user.task.BaseUserTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

/**
 *  绑定手机号
 */
public class SafeBindMobileCallback extends BaseUserTask {

    public SafeBindMobileCallback(RequestParams params, Context context, ResultCallback resultCallback) {
        super(params, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject json = new JSONObject(content);
            RegisterFormInput result;
            if (json.optBoolean("state")) {
                // The success message is taken from local resources, not from the response body.
                result = new RegisterFormInput(true, context.getString(R.string.bind_mobile_succ));
            } else {
                // Uses "error" when the response has no error field.
                result = new RegisterFormInput(false, json.optString("error", "error"));
            }
            dispatcher.dispalyResult(106, result);
        } catch (Exception e) {
            e.printStackTrace();
            dispatcher.dispalyResult(107, createErrorResult());
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        dispatcher.dispalyResult(108, error);
    }

    @Override
    public String getBaseUrl() {
        // The path comes from the safe_bind_mobile string resource under the v2 API base.
        return ApiUrls.getInstance().apiV2Url(new int[]{R.string.safe_bind_mobile});
    }
}
