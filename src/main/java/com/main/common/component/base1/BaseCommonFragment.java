/*
 * Base fragment that runs subclass setup hooks in a fixed order once the host activity exists, and
 * manages one loading dialog. It keeps the attached context between onAttach and onDetach. The
 * dialog is shown only while the app is in the foreground and the activity is not finishing. Each
 * show reconfigures the existing dialog's cancel flags instead of rebuilding it.
 */
package com.main.common.component.base1;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.DiskApplication;

public abstract class BaseCommonFragment extends BaseFragment {


    private LoadDialogFragment progressDialog;

    /**
     * Non-null only between onAttach and onDetach; code running after detach sees null.
     */
    public Context attachedContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context!=null){
            attachedContext =context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachedContext =null;
    }

    @Override
    public int getLayoutResource() {
        return provideLayoutId();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // parseArguments is skipped when no arguments were set; restoreState, initView and
        // initData then run in that order, with savedInstanceState null on first creation.
        if (getArguments() != null) {
            parseArguments(savedInstanceState, getArguments());
        }

        restoreState(savedInstanceState);

        initView();

        initData();
    }

    protected abstract void restoreState(Bundle savedInstanceState);

    protected abstract void parseArguments(Bundle savedInstanceState, Bundle arguments);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected abstract int provideLayoutId();

    protected abstract void initView();


    /**
     * Finishes the host only if it is attached and not already finishing.
     */
    public void finishActivity() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    public void showProgress(String text) {
        showProgressDialog(text, true, true);
    }

    public void showUnCancelableProgress(String text) {
        showProgressDialog(text, false, false);
    }

    public void showUnCancelableProgressEmpty() {
        showUnCancelableProgress("");
    }


    public void showProgressDialog(String text,  boolean isCancelable, boolean isOutsideCancelable) {
        try {
            // When the app is in the background, or the activity is gone or finishing, nothing is
            // shown; exceptions are swallowed without any output.
            if (DiskApplication.getInstance().isForeground()) {

                if (getActivity() == null || getActivity().isFinishing()) {

                    return;
                }

                progressDialog = obtainProgressDialog(isCancelable, isOutsideCancelable);

                if (!TextUtils.isEmpty(text)) {
                    progressDialog.setProgressText(text);
                }

                if (!progressDialog.isShowingInFragment(this)) {
                    progressDialog.showInFragment(this);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the dialog on first use; afterwards it only updates the existing dialog's cancel
     * settings, so each show uses the flags of that call.
     */
    protected LoadDialogFragment obtainProgressDialog(boolean isCancelable, boolean isOutsideCancelable) {

        if (progressDialog == null) {
            progressDialog = new LoadDialogBuilder(this)
                    .setStyle(2)
                    .setCancelable(true)
                    .setFullScreen(false)
                    .setAllCancelable(isCancelable)
                    .setBackCancelable(isOutsideCancelable)
                    .build();
        } else {
            progressDialog.setTouchOutsideCancelable(isOutsideCancelable);
            progressDialog.setCancelable(isCancelable);
        }
        return progressDialog;
    }

    public void dismissProgress() {

        try {
            if (progressDialog != null && progressDialog.isShowingInFragment(this)) {
                progressDialog.dismissAllowingStateLoss();
                // Dropping the reference makes the next show build a fresh dialog.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDefaultProgress() {
        showProgressDialog(null,  true, true);
    }
}
