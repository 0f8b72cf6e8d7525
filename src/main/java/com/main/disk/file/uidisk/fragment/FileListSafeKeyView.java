/*
 * Turns secret-key presenter results into FileListFragment UI: loading dialogs, error toasts or
 * dialogs, and the forget-password flow. setPresenter stores the presenter in the fragment's
 * safeKeyPresenter, and a successful old-password check goes on through the fragment's
 * oldPasswordCallback without reading the model.
 */
package com.main.disk.file.uidisk.fragment;

import android.content.DialogInterface;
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

class FileListSafeKeyView extends SafeKeyViewWrapper {
    final FileListFragment fragment;

    FileListSafeKeyView(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showOldPasswordResult(CheckOldPasswordModel checkOldPasswordModel) {
        this.fragment.oldPasswordCallback.onPasswordChecked();
    }

    @Override
    public void showMessageWithCode(String errorMessage, int code) {
        // Nothing is shown once the activity is gone or finishing.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        // These two codes get a short toast; every other code gets a dialog offering the
        // forget-password flow or cancel.
        if (code == 40101032 || code == Integer.MAX_VALUE) {
            ToastUtils.show(this.fragment.getContext(), errorMessage, 2);
        } else {
            new AlertDialog.Builder(this.fragment.getContext()).setMessage(errorMessage).setPositiveButton(this.fragment.getString(R.string.safe_pwd_forget), (dialog, which) -> this.onForgetPasswordConfirmed(dialog, which)).setCancelable(true).setNegativeButton(this.fragment.getString(R.string.cancel), (dialog, which) -> onNegativeClick(dialog, which)).setCancelable(true).create().show();
        }
    }

    /**
     * With a display name, starts UpdateSecretKeyValidateActivity in validate mode for that
     * account and user id; without one, the fragment's onForgetSecretKey takes over.
     */
    private void onForgetPasswordConfirmed(DialogInterface dialog, int which) {
        String userName = AccountManager2.getUserDisplayName();
        if (!TextUtils.isEmpty(userName)) {
            new EmptyBaseBuilder(this.fragment.getContext())
                    .setAccount(userName)
                    .setValidateMode(true)
                    .setUserId(AccountManager2.getUserId())
                    .setTargetActivity(UpdateSecretKeyValidateActivity.class)
                    .start();
        } else {
            this.fragment.onForgetSecretKey();
        }
    }

    private static void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            this.fragment.showLoadDialog();
        } else {
            this.fragment.dismissLoadDialog();
        }
    }

    @Override
    public void setPresenter(SafeKeyView safeKeyView) {
        this.fragment.safeKeyPresenter = safeKeyView;
    }
}
