/*
 * Base activity that fixes the order of setup hooks in onCreate and manages one loading dialog.
 * Subclasses supply the layout id and the intent, restore, view and toolbar hooks. Every
 * showProgress and showUnCancelableProgress overload funnels into one method, which lazily builds
 * the dialog and shows it if it is not already showing. dismissProgress hides the dialog and drops
 * it.
 */
package com.main.common.component.base1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;

public abstract class BaseCommonActivity extends BaseActivity {

    public LoadDialogFragment progressDialog;

    @Override
    public int getLayoutResource() {
       return getLayoutId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseIntent runs before the base class's onCreate, so it sees only the intent and the
        // saved bundle; restoreState, initView and resetToolbarFocus follow in that order.
        if (getIntent() != null) {
            parseIntent(getIntent(), savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        initView();
        resetToolbarFocus();
    }

    protected abstract void resetToolbarFocus();

    protected abstract void initView();

    protected abstract void parseIntent(Intent intent, Bundle savedInstanceState);

    protected abstract void restoreState(Bundle savedInstanceState);

    protected abstract int getLayoutId();


    public void showProgress(int resId) {
        String text = getString(resId);
        showProgress(text);
    }

    public void showProgress(String text) {
        showProgress(text, true, true);
    }

    public void showUnCancelableProgress() {
        showUnCancelableProgress("");
    }

    public void showUnCancelableProgress(int resId) {
        String text = getString(resId);
        showUnCancelableProgress(text);
    }

    public void showUnCancelableProgress(String text) {
        showProgress(text, false, false);
    }

    /**
     * Null or empty text leaves the dialog's current text; any exception is printed and the call
     * returns without showing.
     */
    public void showProgress(String text, boolean isCancelable, boolean isOutsideCancelable) {
        try {
            createProgressDialog(isCancelable, isOutsideCancelable);

            if (!TextUtils.isEmpty(text)) {
                progressDialog.setProgressText(text);
            }

            if (!progressDialog.isShowingInActivity(this)) {
                progressDialog.showInActivity(this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createProgressDialog(boolean isCancelable, boolean isOutsideCancelable) {
        // The cancel flags apply only when the dialog is first built; later calls reuse it
        // unchanged until dismissProgress clears it.
        if (progressDialog == null) {
            progressDialog = new LoadDialogBuilder(this)
                    .setStyle(2)
                    .setCancelable(true)
                    .setFullScreen(false)
                    .setAllCancelable(isCancelable)
                    .setBackCancelable(isOutsideCancelable)
                    .build();
        }
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowingInActivity(this)) {
                progressDialog.dismissAllowingStateLoss();
                // Clearing the field makes the next show build a new dialog with the flags passed
                // at that time.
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
