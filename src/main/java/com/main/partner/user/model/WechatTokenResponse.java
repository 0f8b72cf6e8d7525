/*
 * Parses a WeChat OAuth token reply into a ThirdAuthInfo; parseData reads nothing, and parseToken
 * reads the raw string itself.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class WechatTokenResponse extends BaseResponse {

    private ThirdAuthInfo authInfo;

    public ThirdAuthInfo getAuthInfo() {
        return authInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    public static WechatTokenResponse parseToken(String data) {
        final WechatTokenResponse response = new WechatTokenResponse();

        try {
            JSONObject root = new JSONObject(data);
            // An errcode key marks failure: state becomes false, code and message are copied, and
            // authInfo stays null.
            if (root.has("errcode")) {
                // error happens
                response.setState(false);
                response.setCode(root.optInt("errcode"));
                response.setMessage(root.optString("errmsg"));
            } else {
                // getString and getLong throw when a key is missing. The catch then returns the
                // response with no authInfo, and state is not set here.
                String token = root.getString("access_token");
                String openId = root.getString("openid");
                long expires = root.getLong("expires_in");
                String refresh = root.getString("refresh_token");

                ThirdAuthInfo info = new ThirdAuthInfo();

                info.openId = openId;
                info.accessToken = token;
                // expires_in counts seconds from now, so 7200 gives now plus 7,200,000 ms.
                info.expireTime = System.currentTimeMillis() + expires * 1000;

                info.refreshToken = refresh;
                // The refresh token gets a fixed 30 days: 30*24*3600 is an int, and multiplying by
                // 1000L makes the result a long of 2,592,000,000 ms, too large for an int.
                info.refreshExpireTime = System.currentTimeMillis() + 30 * 24 * 3600 * 1000L;
                info.platform = "wechat";

                response.setState(true);
                response.authInfo = info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
