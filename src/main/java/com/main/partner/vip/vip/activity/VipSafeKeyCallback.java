/*
 * Connects the safe-key presenter to VipMainActivity. It stores the presenter in
 * securityPresenter, turns a finished old-password check into the safe-key version request,
 * toggles the spinner and reports errors.
 */
package com.main.partner.vip.vip.activity;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.oblefen.androidclient.R;

class VipSafeKeyCallback extends SafeKeyViewWrapper {
    final VipMainActivity activity;

    VipSafeKeyCallback(VipMainActivity outer) {
        activity = outer;
    }

    @Override
    public void setPresenter(SafeKeyView presenter) {
        bindView(presenter);
    }

    @Override
    public void showOldPasswordResult(CheckOldPasswordModel oldPasswordModel) {
        // Continues with the version check whatever the model holds; getVersionResult receives the
        // answer.
        activity.verifyPresenter.loadSafeKeyVersion();
    }

    @Override
    public void showMessageWithCode(String message, int code) {
        // Returns once the activity is finishing, since a dialog needs a live window. Two codes
        // get a short toast. Any other message opens a dialog whose forget button starts
        // secret-key recovery with the account display name, or falls back to showSafeKeyDialog
        // when that name is empty.
        if (activity.isFinishing()) return;
        if (40101032 == code || Integer.MAX_VALUE == code) {
            ToastUtils.show(activity, message, 2);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.safe_pwd_forget), (dialog, which) -> {
                        String userDisplayName = AccountManager2.getUserDisplayName();
                        if (!TextUtils.isEmpty(userDisplayName)) {
                            new EmptyBaseBuilder(activity)
                                    .setMobile(AccountManager2.getUserDisplayName()).setShowSafeMobile(true)
                                    .setUserId(AccountManager2.getUserId())
                                    .setTargetClass(UpdateSecretKeyValidateActivity.class).start();
                        } else {
                            activity.showSafeKeyDialog();
                        }
                    })
                    .setCancelable(true)
                    .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .setCancelable(true)
                    .create().show();
        }
    }

    @Override
    public void showLoading(boolean active) {
        if (active) {
            activity.showProgressLoading();
        } else {
            activity.hideProgressLoading();
        }
    }

    @Override
    public void bindView(SafeKeyView view) {
        // The only place securityPresenter is set. The purchase clicks call checkOldPassword on
        // it.
        activity.securityPresenter = view;
    }
}
