/*
 * Fetches Alipay authorization info with a GET to the passport API and maps the reply to an
 * AuthInfoResult; the constructor adds no parameters of its own.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.AuthInfoResult;
import com.main.partner.user.util.PassportUrls;

/**
 * 支付宝：获取授权信息
 */
public class AlipayAuthInfoRequest extends BaseAuthRequest<AuthInfoResult> {

    public AlipayAuthInfoRequest(Context context) {
        super(context);

    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/open/get_alipay_auth_info");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected AuthInfoResult errorMessage(int statusCode, String responseJson) {
        Logger.b("解绑手机success：" + responseJson);
        // Parsing is left to AuthInfoResult.parseJson, which gets the HTTP status code along with
        // the body.
        return new AuthInfoResult().parseJson(responseJson, statusCode);
    }

    @Override
    protected AuthInfoResult parseFailure(int statusCode, String errorMessage) {
        Logger.e("解绑手机fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        // On failure the same status code is stored as both code and network status code, with
        // state false and the given message.
        AuthInfoResult result = new AuthInfoResult();
        result.setState(false);
        result.setCode(statusCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(statusCode);
        return result;
    }
}
