/*
 * Base for the music fragments, holding one presenter created from a callback, a bit set of flags,
 * and a reusable loading dialog and progress dialog. Subclasses must call initPresenter before
 * getPresenter, which otherwise throws, and may hand the presenter to updatePresenter when they
 * are done with it.
 */
package com.main.disk.music.fragment;

import android.app.ProgressDialog;

import androidx.annotation.StringRes;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.disk.music.callback.MusicBaseCallback;
import com.main.disk.music.presenter.MusicPresenter;
import com.main.disk.music.presenter.MusicView;

public abstract class MusicBaseFragment extends BaseFragment {

    private MusicView presenter;

    /**
     * 定义一些业务代码
     */
    private int flags;

    LoadDialogFragment loadingDialog;

    ProgressDialog progressDialog;

    protected void initPresenter(MusicBaseCallback callback) {
        // The presenter is created only once, so later calls with another callback keep the first
        // presenter.
        if (presenter == null) {
            presenter = MusicPresenter.create(callback);
        }
    }

    protected void updatePresenter(MusicBaseCallback callback) {
        // Does nothing when initPresenter never ran.
        if (presenter != null) {
            MusicPresenter.detach(presenter, callback);
        }
    }

    public MusicView getPresenter() {
        if (presenter == null) {
            throw new RuntimeException("请先调用initMusicPresenter()方法.");
        }
        return presenter;
    }

    /**
     * Flags form a bit mask: with flags 1, addFlags(4) gives 5 and removeFlags(1) then gives 4.
     */
    protected void addFlags(int newFlag) {
        flags = flags | newFlag;
    }

    protected void removeFlags(int removeFlag) {
        flags = flags & (~removeFlag);
    }

    /**
     * True when any bit of checkFlag is set, not all of them: with flags 1, hasFlags(3) is true.
     */
    protected boolean hasFlags(int checkFlag) {
        return (flags & checkFlag) != 0;
    }

    protected void showLoading4() {
        // The dialog is built once and shown again on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadDialogBuilder(this).build();
        }
        loadingDialog.showInFragment(this);
    }

    protected void hideLoading4() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showProgressDialogRes(@StringRes int messageRes, boolean cancelable, boolean canceledOnTouchOutside) {
        showProgressDialog(getString(messageRes), cancelable, canceledOnTouchOutside);
    }

    protected void showProgressDialog(String message, boolean cancelable, boolean canceledOnTouchOutside) {
        // One dialog is reused, so each call replaces its message and cancel settings before
        // showing it.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
