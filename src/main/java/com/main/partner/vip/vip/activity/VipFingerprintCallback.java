/*
 * Completes the fingerprint step of a VIP purchase. Success passes the token to
 * VipMainActivity.gotoPage. Cancelling opens the secret-key validation screen, which also calls
 * gotoPage with its token when it succeeds.
 */
package com.main.partner.vip.vip.activity;

import com.main.partner.user.activity.GetGeneralTokenListener;
import com.main.partner.user.activity.ValidateSecretKeyActivity;
import com.main.partner.user.activity.ValidateSecretLauncher;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.oblefen.androidclient.DiskApplication;

class VipFingerprintCallback implements FingerprintCallback {
    final VipMainActivity activity;

    VipFingerprintCallback(VipMainActivity outer) {
        activity = outer;
    }

    @Override
    public void onSuccess(String token) {
        activity.gotoPage(token);
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onCancel() {
        try {
            new ValidateSecretLauncher(activity).setSelfMobile(DiskApplication.getInstance().getAccount().getMobile()).setModel(5).setGetGeneralTokenListener((GetGeneralTokenListener) (success, response, token) -> {
                if (success) {
                    activity.gotoPage(token);
                }
            }).launch(ValidateSecretKeyActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFallback() {
    }
}
