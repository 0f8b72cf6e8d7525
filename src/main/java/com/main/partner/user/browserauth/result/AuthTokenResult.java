package com.main.partner.user.browserauth.result;

import com.main.common.utils.DeviceUtils;
import com.main.partner.user.browserauth.AuthCrypto;
import com.oblefen.androidclient.DiskApplication;

import de.greenrobot.event.EventBus;

/**
 * The answer of the office app to a login by authorization: the scheme link carries the encrypted
 * token, which is decrypted with this device's id and posted to the login screen.
 */
public class AuthTokenResult {

    private final boolean success;
    private final String token;
    private final String error;

    private AuthTokenResult(boolean success, String token, String error) {
        this.success = success;
        this.token = token;
        this.error = error;
    }

    public static void postAuth(String authInfo) {
        AuthTokenResult result;
        try {
            String deviceId = DeviceUtils.getDeviceId(DiskApplication.getInstance().getApplicationContext());
            result = new AuthTokenResult(true, AuthCrypto.decrypt(deviceId, authInfo, true), null);
        } catch (Exception e) {
            result = new AuthTokenResult(false, null, e.getMessage());
        }
        EventBus.getDefault().post(result);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }
}
