/*
 * Adapts safe-key presenter callbacks to the order-list fragment. A successful old-password check
 * starts the key version load, which ends in the fragment's getVersionResult. Error messages
 * become either a toast or a dialog that leads to secret-key reset or phone binding. The loading
 * callbacks toggle the fragment's loading indicator.
 */
package com.main.world.equity.fragment;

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

class OrderListSafeKeyWrapper extends SafeKeyViewWrapper {
    final EquityOrderListFragment fragment;

    OrderListSafeKeyWrapper(EquityOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showOldPasswordResult(CheckOldPasswordModel data) {
        //初始化 保险箱状态
        fragment.securityKeyHelper.loadSafeKeyVersion();
    }

    @Override
    public void showMessageWithCode(String msg, int code) {
        // Skips all UI once the fragment is detached or its activity is finishing, since the
        // dialog needs a live context.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded()) {
            return;
        }

        // These two codes only show the message as a toast; any other code opens the dialog with a
        // forget-password option.
        if (code == 40101032 || code == Integer.MAX_VALUE) {
            ToastUtils.show(fragment.getContext(), msg, 2);
            return;
        }

        new AlertDialog.Builder(fragment.getContext())
                .setMessage(msg)
                .setPositiveButton(fragment.getString(R.string.safe_pwd_forget), (dialog, which) -> onForgetClicked(dialog, which))
                .setCancelable(true)
                .setNegativeButton(fragment.getString(R.string.cancel), (dialog, which) -> onCancelClicked(dialog, which))
                .setCancelable(true)
                .create()
                .show();


    }


    private void onForgetClicked(DialogInterface dialog, int which) {
        // A user with a display name goes straight to the verified secret-key update screen;
        // otherwise handleSafeKeySetup decides between the reset and phone binding.
        if (!TextUtils.isEmpty(AccountManager2.getUserDisplayName())) {
            new EmptyBaseBuilder(fragment.getContext()).setDisplayName(AccountManager2.getUserDisplayName()).setNeedVerify(true).setUserId(AccountManager2.getUserId())
                    .setTargetClass(UpdateSecretKeyValidateActivity.class).start();
        } else {
            handleSafeKeySetup();
        }
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void handleSafeKeySetup() {
        // Repeats the detached check because this runs later, from a dialog button.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded()) {
            return;
        }

        boolean hasPwd = DiskApplication.getInstance().getAccount().isBindMobile();
        // With a bound mobile the key can be reset directly; without one the user is first asked
        // to bind a phone.
        if (hasPwd) {
            UpdateSecretKeyActivity.launch(fragment.getContext(), true);
        } else {
            new AlertDialog.Builder(fragment.getContext())
                    .setMessage(fragment.getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(fragment.getString(R.string.ok), (dialog, which) -> onBindPhoneClicked(dialog, which))
                    .setNegativeButton(fragment.getString(R.string.cancel), (dialog, which) -> onBindCancelClicked(dialog, which))
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }


    private void onBindPhoneClicked(DialogInterface dialog, int which) {
        launchBindMobile();
    }

    private static void onBindCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void launchBindMobile() {
        new BindMobileNextBuilder(fragment.getContext()).setTargetClass(BindMobileTransitionActivity.class).start();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }

}
