/*
 * Posts to a fixed login_info URL, optionally with a last_time field, and returns a UserInfo; it
 * extends RxRequestPresenter directly, so no host-prefix retry or getApiPath rewriting applies.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.user.model.UserInfo;

public class LoginInfoRequest extends RxRequestPresenter {
    @Override
    protected Object errorMessage(int code, String sourceJson) {
        return parseResponse(code, sourceJson);
    }

    @Override
    protected Object parseFailure(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public LoginInfoRequest(Context context, String lastTime) {
        super(context);
        // Null or empty lastTime leaves the field out of the request instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(lastTime)) {
            store.putString("last_time", lastTime);
        }
    }

    protected UserInfo parseResponse(int code, String sourceJSON) {
        return (UserInfo) new UserInfo().parseJson(sourceJSON, code);
    }

    /**
     * Failure results come from the UserInfo constructor with a false state, the code and the
     * error text.
     */
    protected UserInfo buildErrorResponse(int code, String error) {
        return new UserInfo(false, code, error);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return "https://proapi.cloud.example/android/2.0/login_info";
    }
}
