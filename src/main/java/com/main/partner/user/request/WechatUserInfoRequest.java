/*
 * Reads a WeChat user's profile from the WeChat API with a GET, using an access token and an
 * openid, and maps it to a WechatUserInfoResponse. It is set up the same way as
 * WechatTokenRequest: no host prefix, retry times 1, an absolute URL and no HTTP downgrade.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.WechatUserInfoResponse;

public class WechatUserInfoRequest extends BaseAuthRequest<WechatUserInfoResponse> {
    public WechatUserInfoRequest(Context context, String openId, String tokenValue) {
        super(context);
        setUseHostPrefix(false);
        setRetryTimes(1);
        store.put("access_token", tokenValue);
        store.put("openid", openId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected WechatUserInfoResponse errorMessage(int statusCode, String responseJson) {
        Logger.b("获取微信用户信息success：" + responseJson);

        // The static parseUserInfo builds the object, then the network status code is added
        // separately, as in WechatTokenRequest.
        WechatUserInfoResponse result = WechatUserInfoResponse.parseUserInfo(responseJson);
        result.setNetworkStatusCode(statusCode);

        return result;
    }

    @Override
    protected boolean canDowngradeToHttp() {
        return false;
    }

    @Override
    protected WechatUserInfoResponse parseFailure(int statusCode, String errorMessage) {
        Logger.e("获取微信用户信息fail， statusCode = " + statusCode + "， errorMessage = " + errorMessage);
        // Failure result: state false, the message, and the status code stored as both code and
        // network status code.
        WechatUserInfoResponse result = new WechatUserInfoResponse();
        result.setState(false);
        result.setCode(statusCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(statusCode);
        return result;
    }

    @Override
    public String getApiPath() {
        return "https://api.weixin.qq.com/sns/userinfo";
    }

}
