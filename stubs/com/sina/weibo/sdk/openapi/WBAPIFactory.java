package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

/*
 * Stand-in for the Weibo SDK (the version whose calls this app makes is not served): a plain replacement written from
 * this app's calls. With no Weibo app on the device, nothing is sent and nothing is authorised.
 */

public final class WBAPIFactory {
    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new AbsentWBAPI();
    }

    /**
     * Weibo is never installed here: an authorization ends at once with an error.
     */
    private static final class AbsentWBAPI implements IWBAPI {
        private AuthInfo authInfo;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void authorize(WbAuthListener listener) {
            if (listener != null) {
                listener.onError(new UiError(-1, "Weibo is not installed", null));
            }
        }

        @Override
        public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        }
    }
}
