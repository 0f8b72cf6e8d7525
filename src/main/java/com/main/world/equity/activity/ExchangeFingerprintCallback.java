/*
 * Handles the fingerprint dialog's outcome for the exchange. On success the returned general token
 * goes to handleExchangeType. Cancelling falls back to the secret-key validation screen, launched
 * with the account's mobile and model 5, and the exchange runs only when that validation reports
 * success. If the launch throws, the exception is printed and nothing further happens.
 */
package com.main.world.equity.activity;

import com.main.partner.user.activity.ValidateSecretKeyActivity;
import com.main.partner.user.activity.ValidateSecretLauncher;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.oblefen.androidclient.DiskApplication;

class ExchangeFingerprintCallback implements FingerprintCallback {
    final EquityOrderDetailActivity activity;

    ExchangeFingerprintCallback(EquityOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        try {
            new ValidateSecretLauncher(this.activity).setSelfMobile(DiskApplication.getInstance().getAccount().getMobile()).setModel(5).setGetGeneralTokenListener
                    ((isSuccess, educationalToken, errorMessage) ->
                            onVerifyResult(isSuccess, educationalToken, errorMessage)).launch(ValidateSecretKeyActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVerifyResult(boolean isSuccess, String educationalToken, String errorMessage) {
        if (isSuccess) {
            this.activity.handleExchangeType(errorMessage);
        }
    }

    @Override
    public void onSuccess(String generalToken) {
        this.activity.handleExchangeType(generalToken);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onFallback() {
    }
}
