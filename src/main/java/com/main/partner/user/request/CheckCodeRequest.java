/*
 * Posts a verification code to be checked against a user identifier and a template name, then maps
 * the reply to a SimpleResult. The three values are written into the base class's store in the
 * constructor, and the URL is built with PassportUrls.buildUrl rather than buildApiUrl.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.SimpleResult;
import com.main.partner.user.util.PassportUrls;

/**
 * 校验验证码
 */
public class CheckCodeRequest extends BaseAuthRequest<SimpleResult> {
    public CheckCodeRequest(Context context, String userIdentifier, String code, String tpl) {
        super(context);

        // The identifier goes out under the field name key, not a user-id field.
        store.put("key", userIdentifier);
        store.put("code", code);
        store.put("tpl", tpl);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected SimpleResult errorMessage(int statusCode, String responseJson) {
        Logger.b("校验验证码success：" + responseJson);
        return new SimpleResult().parseJson(responseJson, statusCode);
    }

    @Override
    protected SimpleResult parseFailure(int statusCode, String errorMessage) {
        Logger.b("校验验证码fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        // Failure result: state false, the message, and the status code used as both code and
        // network status code.
        SimpleResult result = new SimpleResult();
        result.setMessage(errorMessage);
        result.setCode(statusCode);
        result.setState(false);
        result.setNetworkStatusCode(statusCode);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/code/check/uid");
    }
}
