/*
 * Receives results from the safe-key presenter that EquityOrderDetailActivity uses when the
 * account has no bound mobile. A passed old-password check resumes the activity's flow, loading
 * state toggles its progress indicator, and an error becomes either a toast or a dialog offering
 * password recovery. Recovery opens the secret-key validation screen when the user has a display
 * name. Otherwise it opens the key update screen for a bound mobile, or asks the user to bind one.
 */
package com.main.world.equity.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

class EquitySafeKeyCallback extends SafeKeyViewWrapper {
    final EquityOrderDetailActivity activity;

    EquitySafeKeyCallback(EquityOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showOldPasswordResult(CheckOldPasswordModel result) {
        this.activity.safeKeyChecker.loadSafeKeyVersion();
    }

    @Override
    public void showMessageWithCode(String msg, int errorCode) {
        if (!this.activity.isFinishing()) {
            if (errorCode != 40101032 && errorCode != Integer.MAX_VALUE) {
                new AlertDialog.Builder(this.activity).setMessage(msg)
                        .setPositiveButton(this.activity.getString(R.string.safe_pwd_forget),
                                (dialogInterface, i) -> showForgetPasswordDialog(dialogInterface, i))
                        .setCancelable(true)
                        .setNegativeButton(this.activity.getString(R.string.cancel),
                                (dialogInterface, i) ->
                                        dismissDialog(dialogInterface, i))
                        .setCancelable(true).create().show();
            } else {
                ToastUtils.show(this.activity, msg, 2);
            }
        }
    }

    private void showForgetPasswordDialog(DialogInterface dialog, int which) {
        // The validation screen requires a non-empty display name and also receives the user id
        // with verification switched on.
        if (!TextUtils.isEmpty(AccountManager2.getUserDisplayName())) {
            new EmptyBaseBuilder(this.activity).setDisplayName(AccountManager2.getUserDisplayName()).setNeedVerify(true).setUserId(AccountManager2.getUserId()).setTargetClass(UpdateSecretKeyValidateActivity.class).launch();
        } else {
            showBindPhoneDialog();
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void showBindPhoneDialog() {
        if (!this.activity.isFinishing()) {
            // A bound mobile goes straight to the key update screen; otherwise the user must
            // confirm before the bind-mobile flow starts.
            if (DiskApplication.getInstance().getAccount().isBindMobile()) {
                UpdateSecretKeyActivity.launch(this.activity, true);
            } else {
                new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(R.string.safe_bind_phone_hint))
                        .setPositiveButton(this.activity.getString(R.string.ok),
                                (dialogInterface, i) ->
                                        onBindPhoneConfirmed(dialogInterface, i))
                        .setNegativeButton(this.activity.getString(R.string.cancel),
                                (dialogInterface, i) ->
                                        cancelDialog(dialogInterface, i))
                        .setCancelable(true)
                        .create()
                        .show();
            }
        }
    }

    private void onBindPhoneConfirmed(DialogInterface dialogInterface, int i) {
        openBindMobile();
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void openBindMobile() {
        new BindMobileNextBuilder(this.activity).setTargetClass(BindMobileTransitionActivity.class).launch();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            this.activity.showProgressLoading();
        } else {
            this.activity.hideProgressLoading();
        }
    }
}
