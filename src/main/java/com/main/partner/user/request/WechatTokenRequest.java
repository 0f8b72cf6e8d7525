/*
 * Exchanges a WeChat OAuth authorization code for an access token by calling the WeChat API
 * directly with a GET, then maps the reply to a WechatTokenResponse. The app id, secret, code and
 * grant type are all put into the store in the constructor.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.model.WechatTokenResponse;

public class WechatTokenRequest extends BaseAuthRequest<WechatTokenResponse> {
    public WechatTokenRequest(Context context, String tokenCode) {
        super(context);
        setUseHostPrefix(false);
        setRetryTimes(1);
        store.put("appid", "YOUR_WECHAT_APP_ID");
        store.put("secret", "YOUR_WECHAT_APP_SECRET");
        // With grant_type authorization_code, this is the standard OAuth 2.0 code exchange, and
        // tokenCode is the code being redeemed.
        store.put("code", tokenCode);
        store.put("grant_type", "authorization_code");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected boolean canDowngradeToHttp() {
        return false;
    }

    @Override
    protected WechatTokenResponse errorMessage(int statusCode, String responseJson) {
        Logger.b("获取微信token success");
        // Parsing goes through the static parseToken instead of parseJson, so the network status
        // code has to be set on the result afterwards.
        WechatTokenResponse result = WechatTokenResponse.parseToken(responseJson);
        result.setNetworkStatusCode(statusCode);
        return result;
    }

    @Override
    protected WechatTokenResponse parseFailure(int statusCode, String errorMessage) {
        Logger.e("获取微信token fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        WechatTokenResponse result = new WechatTokenResponse();
        result.setState(false);
        result.setCode(statusCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(statusCode);
        return result;
    }

    @Override
    public String getApiPath() {
        // An absolute URL, unlike the passport requests, which build theirs through PassportUrls.
        return "https://api.weixin.qq.com/sns/oauth2/access_token";
    }

}
