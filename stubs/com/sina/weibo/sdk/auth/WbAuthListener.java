package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

/*
 * Stand-in for the Weibo SDK (the version whose calls this app makes is not served): a plain replacement written from
 * this app's calls. With no Weibo app on the device, nothing is sent and nothing is authorised.
 */

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
