package com.main.partner.user.browserauth;

import android.content.Context;
import android.util.Base64;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.FragmentUtils;

/**
 * Sends the login signed by {@link LoginSignRequest} for the browser's request; the answer is
 * posted as a {@link ResultEvent} tagged with this screen's key.
 */
public class TokenLoginRequest extends TaggedPresenter {
    private String userKey;

    public TokenLoginRequest(Context context, String tag) {
        super(context, tag);
        userKey = FragmentUtils.getUserKey(context);
    }

    @Override
    protected Object errorMessage(int code, String rawJson) {
        AuthResponse response = new AuthResponse();
        response.parseJson(rawJson);
        response.setDeviceId(userKey);
        ResultEvent.post(response);
        return response;
    }

    @Override
    protected Object parseFailure(int code, String msg) {
        AuthResponse response = new AuthResponse(false, code, msg);
        response.setDeviceId(userKey);
        ResultEvent.post(response);
        return response;
    }

    public void postSignedLogin(String requestId, byte[] sign, String appType) {
        store.put("request_id", requestId);
        store.put("sign", sign == null ? "" : Base64.encodeToString(sign, Base64.NO_WRAP));
        store.put("app_type", appType);
        super.request(HttpMethod.Post);
    }

    @Override
    public String getBaseUrl() {
        return "https://passportapi.service.example/app/1.0/android/26.1.0/login/token";
    }
}
