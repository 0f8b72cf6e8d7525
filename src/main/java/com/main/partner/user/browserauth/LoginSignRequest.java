/*
 * Posts the login-sign request and turns either outcome into a LoginResponse, which is both
 * broadcast as a LoginResultEvent and returned. The key from FragmentUtils.getUserKey is stamped
 * on every response so that screens can filter. submitLogin stores isNewSign before sending, so a
 * parsed reply carries it as autoSubmit.
 */
package com.main.partner.user.browserauth;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.FragmentUtils;

public class LoginSignRequest extends TaggedPresenter {
    private String userKey;
    private boolean isNewSign = false;

    public LoginSignRequest(Context context, String tag) {
        super(context, tag);
        userKey = FragmentUtils.getUserKey(context);
    }

    @Override
    protected Object errorMessage(int code, String rawJson) {
        LoginResponse response = parseResponse(code, rawJson);
        return response;
    }

    @Override
    protected Object parseFailure(int code, String msg) {
        LoginResponse response = buildErrorResponse(code, msg);
        return response;
    }

    protected LoginResponse parseResponse(int code, String rawJson) {
        LoginResponse response = new LoginResponse(isNewSign);
        response.parseJson(rawJson);
        response.setDeviceId(userKey);
        LoginResultEvent.post(response);
        return response;
    }

    /**
     * Failures are built with autoSubmit false, so they never trigger a submit.
     */
    protected LoginResponse buildErrorResponse(int code, String msg) {
        LoginResponse response = new LoginResponse(false, code, msg);
        response.setDeviceId(userKey);
        LoginResultEvent.post(response);
        return response;
    }


    /**
     * Stored before request so that parseResponse sees the value for this call.
     */
    public void submitLogin(boolean isNewSign) {
        this.isNewSign = isNewSign;
        super.request(HttpMethod.Post);
    }

    @Override
    public String getBaseUrl() {
        return "https://passportapi.service.example/app/1.0/android/26.1.0/login/sign";
    }
}
