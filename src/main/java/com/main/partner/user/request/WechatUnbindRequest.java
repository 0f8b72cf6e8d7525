/*
 * Removes the link between the account and WeChat with a POST to the passport API that carries no
 * parameters of its own, returning an AckResult.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.AckResult;
import com.main.partner.user.util.PassportUrls;

/**
 * 解除微信关联
 */
public class WechatUnbindRequest extends BaseAuthRequest<AckResult> {
    public WechatUnbindRequest(Context context) {
        super(context);

    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected AckResult errorMessage(int statusCode, String responseJson) {
        Logger.b("解绑微信success：" + responseJson);
        // parseJson receives the status code along with the body.
        return new AckResult().parseJson(responseJson, statusCode);
    }

    @Override
    protected AckResult parseFailure(int statusCode, String errorMessage) {
        Logger.e("解绑微信fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        // Failure result: state false, the message, and the status code stored as both code and
        // network status code.
        AckResult result = new AckResult();
        result.setState(false);
        result.setCode(statusCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(statusCode);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/user/ubind_wechat");
    }
}
