package com.main.world.circle.activity;

import android.content.Context;
import android.os.Bundle;

import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;

import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.Base.MVP.MvpBaseActivity;
import com.oblefen.androidclient.DiskApplication;

/**
 * Screen with a presenter that, when needsMobileValidation() says so, wants a bound mobile: without
 * one the bind screen is opened first; onMobileValidateSuccess() follows a bind made there, and the
 * screen closes when the user comes back still without a bound mobile.
 */
public abstract class MVPMobileValidateActivity extends MvpBaseActivity {

    private boolean awaitingBindResult;
    private LoadDialogFragment loadDialog;
    private boolean leftForBind;

    protected abstract boolean needsMobileValidation();

    protected abstract void onMobileValidateSuccess();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needsMobileValidation() && !isMobileBound()) {
            awaitingBindResult = true;
            new BindMobileNextBuilder(this).setTargetClass(BindMobileTransitionActivity.class).launch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        leftForBind = awaitingBindResult;
    }

    /** Checked once the bind screen was shown and this screen comes back. */
    @Override
    protected void onResume() {
        super.onResume();
        if (leftForBind && !isFinishing()) {
            awaitingBindResult = false;
            leftForBind = false;
            if (isMobileBound()) {
                onMobileValidateSuccess();
            } else {
                finish();
            }
        }
    }

    public Context getContext() {
        return this;
    }

    /** The loading dialog is built once and shown again on later calls. */
    protected void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialogBuilder(this)
                    .setAllCancelable(true)
                    .setBackCancelable(true)
                    .build();
        }
        if (!loadDialog.isShowingInActivity(this)) {
            loadDialog.showInActivity(this);
        }
    }

    protected void hideLoading() {
        if (loadDialog != null && loadDialog.isShowingInActivity(this)) {
            loadDialog.dismissAllowingStateLoss();
        }
    }

    private static boolean isMobileBound() {
        Account2 account = DiskApplication.getInstance().getAccount();
        return account != null && account.isBindMobile();
    }
}
