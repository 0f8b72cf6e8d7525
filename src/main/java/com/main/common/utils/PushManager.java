package com.main.common.utils;

import android.app.Activity;
import android.content.Context;

import com.common.log.Logger;
import com.main.partner.user.event.AccessTokenEvent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ login: whether QQ is on the device, starting the QQ authorisation, and the listener that
 * gets its answer (request code 11101, passed on with Tencent.handleResultData). An answer with an
 * access token is posted as an AccessTokenEvent, which the login screens turn into a QQ login.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static volatile PushManager instance;

    public final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (response instanceof JSONObject) {
                AccessTokenEvent.publish((JSONObject) response);
            }
        }

        @Override
        public void onError(UiError error) {
            Logger.d(TAG, "QQ login error " + (error == null ? null : error.errorMessage));
        }

        @Override
        public void onCancel() {
            Logger.d(TAG, "QQ login cancelled");
        }
    };

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public boolean isQQInstalled(Context context) {
        return DeviceUtils.isAppInstalled(context, QQ_PACKAGE);
    }

    /**
     * Asks QQ for an authorisation; the answer comes back through onActivityResult to
     * qqListener. This build has no QQ connect SDK (see stubs/com/tencent/tauth), so no request
     * can be sent and the listener hears a cancel.
     */
    public void loginQQ(Activity activity) {
        qqListener.onCancel();
    }
}
