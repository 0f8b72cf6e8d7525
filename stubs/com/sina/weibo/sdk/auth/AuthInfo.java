package com.sina.weibo.sdk.auth;

import android.content.Context;

/*
 * Stand-in for the Weibo SDK (the version whose calls this app makes is not served): a plain replacement written from
 * this app's calls. With no Weibo app on the device, nothing is sent and nothing is authorised.
 */

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
}
