/*
 * Third-party login parameters: the platform openId becomes the account for the shared signed
 * fields, and addParams adds a generated password, the platform as "flag" and the platform access
 * token.
 */
package com.main.partner.user.parameters;

import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.util.PassportUrls;

import java.util.Map;

/**
 * 第三方登录/注册的参数类
 */

public class ThirdAuthParameters extends BaseParameters {

    private ThirdAuthInfo authInfo;

    public ThirdAuthParameters(ThirdAuthInfo authInfo) {
        // authInfo must be non-null, since its openId is read here before the field is assigned.
        super(authInfo.openId);
        this.authInfo = authInfo;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // formatText is called on every addParams run, unlike RegisterParameters, which fixes its
        // password in the constructor.
        params.put("passwd", PassportUrls.formatText(10, true, true, true));
        params.put("flag", authInfo.platform);
        params.put("token", authInfo.accessToken);
    }
}
