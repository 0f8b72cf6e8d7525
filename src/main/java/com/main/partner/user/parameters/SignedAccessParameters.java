/*
 * Builds a small signed map around an access token, without the BaseParameters device fields. It
 * puts the token and the current Unix second, then passes token + time +
 * WeiboLoginParameters.ENCRYPTION through PassportUrls.transformMessage. It signs that result with
 * sig115 and stores the signature as sign115.
 */
package com.main.partner.user.parameters;

import com.android.jni.sig115;
import com.common.log.Logger;
import com.main.partner.user.util.PassportUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 带签名的 access token 的参数
 */

public class SignedAccessParameters {

    /**
     * Created once in the constructor and reused; each buildParams call overwrites the same three
     * keys and returns this same map instance.
     */
    private Map<String, String> params;

    private String accessToken;

    public SignedAccessParameters() {
        this.params = new HashMap<>();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Map<String, String> buildParams() {
        params.put("access_token", accessToken);
        final String timeStr = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("time", timeStr);
        final String message = PassportUrls.transformMessage(accessToken + timeStr + WeiboLoginParameters.ENCRYPTION);
        Logger.e("account:" + accessToken
                + ",time:" + timeStr +
                ",md5:" + message);
        String sign115 = new sig115().sig_calc(PassportUrls.getAppContext(), message);
        params.put("sign115", sign115);
        return params;
    }
}
