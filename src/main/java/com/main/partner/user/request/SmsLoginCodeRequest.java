/*
 * Asks the server to send an SMS verification code for a login flagged as abnormal, identified by
 * user id and an optional template, and returns a RegisterResult. Both result builders stamp the
 * same user id and set the abnormal-login flag, so the caller gets both whether or not a body was
 * parsed.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.register.response.RegisterResult;
import com.main.partner.user.util.PassportUrls;

/**
 * 异常登录时根据user id下发验证码
 */
public class SmsLoginCodeRequest extends BaseAuthRequest<RegisterResult> {
    /**
     * Kept so the result builders can copy it into the RegisterResult; neither relies on the
     * response body for it.
     */
    private String userId;

    public SmsLoginCodeRequest(Context context, String userId, String tpl) {
        super(context);
        this.userId = userId;
        store.put("user_id", userId);
        // TextUtils.isEmpty is true for both null and "", so in either case tpl is left out
        // entirely rather than sent empty.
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
        Logger.b("异常登录下发验证码success：" + responseJson);
        RegisterResult result = new RegisterResult().parseJson(responseJson, statusCode);
        result.setUserId(userId);
        result.setAbnormalLogin(true);
        return result;
    }

    @Override
    protected RegisterResult parseFailure(int statusCode, String errorMessage) {
        Logger.e("异常登录下发验证码fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        RegisterResult result = new RegisterResult();
        result.setState(false);
        result.setCode(statusCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(statusCode);
        result.setUserId(userId);
        result.setAbnormalLogin(true);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/code/sms/login");
    }

    @Override
    protected boolean needsUserId() {
        return false;
    }
}
