/*
 * Parses a WeChat user info reply into a ThirdUserInfo holding the nickname and three face URLs
 * derived from one avatar URL.
 */
package com.main.partner.user.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class WechatUserInfoResponse extends BaseResponse {

    private ThirdUserInfo userInfo;

    public ThirdUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    public static WechatUserInfoResponse parseUserInfo(String data) {
        final WechatUserInfoResponse response = new WechatUserInfoResponse();
        try {
            JSONObject root = new JSONObject(data);
            // On errcode only the state is set to false; no code or message is copied, and
            // userInfo stays null.
            if (root.has("errcode")) {
                response.setState(false);
            } else {
                ThirdUserInfo info = new ThirdUserInfo();
                String nickName = root.optString("nickname");
                String avatar = root.optString("headimgurl");

                info.setNickName(nickName);
                if (!TextUtils.isEmpty(avatar)) {
                    // Keeps everything up to and including the last slash, then appends size
                    // suffixes: x/y/46 gives x/y/96, x/y/132 and x/y/0. With no slash the prefix
                    // is empty, and the faces are just 96, 132 and 0.
                    String prefix = avatar.substring(0, avatar.lastIndexOf('/') + 1);

                    info.setFaceS(prefix + "96");
                    info.setFaceM(prefix + "132");
                    info.setFaceL(prefix + '0');
                }

                response.setState(true);
                response.userInfo = info;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
