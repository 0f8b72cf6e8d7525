/*
 * Base for SMS screens that fixes the setup order and offers one shared loading dialog. onCreate
 * calls parseIntent before super.onCreate, then restoreState, setupViews and bindClicks after it.
 * Every showProgress variant ends in the three-argument form, which creates the dialog on first
 * use. dismissProgress clears the dialog, so the next show builds a new one.
 */
package com.main.disk.sms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.sms.local.presenter.LocalSmsPresenter;

/**
 * 短信备份和还原的基类
 */
public abstract class SMSBaseCommonActivity extends MVPBaseActivity {

    protected LoadDialogFragment progressDialog;

    @Override
    protected Presenter createPresenter() {
        return createLocalPresenter();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return getLayoutRes();
    }

    protected abstract int getLayoutRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so flags such as closeDisabled that are set here are in
        // place during base setup.
        if (getIntent() != null) {
            parseIntent(getIntent(), savedInstanceState);
        }

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; SmsBackupListActivity already uses its bound views in
        // restoreState.
        restoreState(savedInstanceState);
        setupViews();
        bindClicks();
    }

    protected LocalSmsPresenter createLocalPresenter() {
        return new LocalSmsPresenter();
    }

    protected abstract void parseIntent(Intent intent, Bundle savedInstanceState);

    protected abstract void restoreState(Bundle savedInstanceState);

    protected abstract void setupViews();

    protected abstract void bindClicks();

    public void showProgress(int resId) {
        showProgress(getString(resId));
    }

    public void showProgress(String strMsg) {
        showProgress(strMsg, true, true);
    }

    public void showUnCancelableProgress() {
        showUnCancelableProgress("");
    }

    public void showUnCancelableProgress(int resId) {
        showUnCancelableProgress(getString(resId));
    }

    public void showUnCancelableProgress(String strMsg) {
        showProgress(strMsg, false, false);
    }

    /**
     * An empty or null message keeps the dialog's current text, and the dialog is shown only if it
     * is not already showing. Any exception is printed and swallowed.
     */
    public void showProgress(String strMsg, boolean autoCancellable, boolean touchOutsideCancellable) {
        try {
            createProgressDialog(autoCancellable, touchOutsideCancellable);

            if (!TextUtils.isEmpty(strMsg)) {
                progressDialog.setProgressText(strMsg);
            }

            if (!progressDialog.isShowingInActivity(this)) {
                progressDialog.showInActivity(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built only when null, so the cancel flags of the first call stick: showUnCancelableProgress
     * followed by showProgress keeps the non-cancelable dialog.
     */
    private void createProgressDialog(boolean autoCancellable, boolean touchOutsideCancellable) {
        if (progressDialog == null) {
            progressDialog = new LoadDialogBuilder(this)
                    .setStyle(2).setCancelable(true).setFullScreen(false)
                    .setAllCancelable(autoCancellable).setBackCancelable(touchOutsideCancellable).build();
        }
    }

    public void dismissProgress() {
        try {
            // The field is cleared only when the dialog was showing; otherwise the old instance
            // and its flags are kept.
            if (progressDialog != null && progressDialog.isShowingInActivity(this)) {
                progressDialog.dismissAllowingStateLoss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress() {
        showProgress(null, true, true);
    }
}
