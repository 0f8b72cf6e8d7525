/*
 * Asks the server to send an SMS code to the account with a given user id, with an optional
 * template, and returns a RegisterResult carrying that user id. It differs from
 * SmsLoginCodeRequest in its path, in not setting the abnormal-login flag, and in not overriding
 * needsUserId.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.register.response.RegisterResult;
import com.main.partner.user.util.PassportUrls;

/**
 * 根据user id下发验证码
 */
public class SmsUidCodeRequest extends BaseAuthRequest<RegisterResult> {
    /**
     * Copied into the result by both builders, so the caller always sees which user the code was
     * requested for.
     */
    private String userId;

    public SmsUidCodeRequest(Context context, String userId, String tpl) {
        super(context);
        this.userId = userId;
        store.put("user_id", userId);
        // tpl is omitted when it is null or empty.
        if (!TextUtils.isEmpty(tpl)) {
            store.put("tpl", tpl);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected RegisterResult errorMessage(int statusCode, String responseJson) {
        Logger.b("根据uid下发验证码success：" + responseJson);
        RegisterResult result = new RegisterResult().parseJson(responseJson, statusCode);
        result.setUserId(userId);
        return result;
    }

    @Override
    protected RegisterResult parseFailure(int statusCode, String errorMessage) {
        Logger.e("根据uid下发验证码fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        RegisterResult result = new RegisterResult();
        result.setState(false);
        result.setCode(statusCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(statusCode);
        result.setUserId(userId);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/code/sms/uid");
    }
}
