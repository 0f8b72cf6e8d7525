/*
 * Gates opening the target page behind server checks. refresh and loadMore set mode 1 or 2 and
 * stop for a finishing activity or a missing network. Otherwise they ask whether the posting
 * agreement has been read; if it has, the create check runs, and a successful result calls the
 * superclass launch. An unread agreement opens a dialog, and closing that dialog sends a second
 * read-status request that must succeed before the create check. Each request toggles the progress
 * indicator and reports errors by log and toast.
 */
package com.main.world.legend.menu;

import android.app.Activity;
import android.content.Context;

import com.main.common.component.base1.IntentLauncher;
import com.main.common.utils.AgreementDialogBuilder;
import com.main.common.utils.DayView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ThreeStateCallback;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.model.ReadStatusModel;
import com.main.world.legend.model.SimpleFlagModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Checks the posting agreement before opening the target page.
 */
public abstract class AbstractLegendLoader extends IntentLauncher {

    /**
     * Last mode given to loadPage: 1 from refresh, 2 from loadMore. The private steps take mode as
     * a parameter rather than reading this field.
     */
    protected int mode = 1;

    public AbstractLegendLoader(Context context) {
        super(context);
    }

    /**
     * Calls the superclass setter directly, which keeps the setTargetClass override below from
     * calling itself.
     */
    public AbstractLegendLoader attachClass(Class forwardClz) {
        super.setTargetClass(forwardClz);
        return this;
    }

    /**
     * Returning true sends a create-check failure with code 42200003 to onSessionExpired instead
     * of VipDialogs.
     */
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public IntentLauncher setTargetClass(Class forwardClz) {
        return attachClass(forwardClz);
    }

    /**
     * Sends no request when the activity is finishing or the network is down; a passing check
     * starts the agreement step.
     */
    private void loadPage(int mode) {
        this.mode = mode;
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        checkAgreementState(mode);
    }

    private void requestList(int mode) {
        showLoading(true);
        // The flag is true only in mode 2. Results arrive on the main thread because the callbacks
        // touch views.
        LegendApi.loadCheckCreate(context, mode == 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onListLoaded(mode, model),
                        throwable -> onRequestError(throwable));
    }


    /**
     * A true state launches the target. A false one goes to onSessionExpired only for code
     * 42200003 with login required, and otherwise to VipDialogs with the mode.
     */
    private void onListLoaded(int mode, SimpleFlagModel model) {
        if (model.isState()) {
            super.launch();
        } else {
            if (isLoginRequired() && model.getErrorCode() == 42200003) {
                onSessionExpired();
            } else {
                VipDialogs.handleErrorWithType(context, model, mode);
            }
        }

        showLoading(false);
    }

    protected void onSessionExpired() {
    }

    private void onRequestError(Throwable e) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        com.common.log.Logger.e("RxError:" + e.getMessage());
        ToastUtils.show(context, e.getMessage());
        showLoading(false);
    }

    public void refresh() {
        loadPage(1);
    }

    public void loadMore() {
        loadPage(2);
    }


    /**
     * Any context other than a SwipeBackActivity makes this a no-op.
     */
    private void showLoading(boolean flag) {
        if (context instanceof SwipeBackActivity) {
            if (flag) {
                ((SwipeBackActivity) context).showProgressLoading();
            } else {
                ((SwipeBackActivity) context).hideProgressLoading();
            }
        }
    }


    private void checkAgreementState(int mode) {
        showLoading(true);
        LegendApi.loadCheckReadPact(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onAgreementChecked(mode, model),
                        throwable -> onAgreementError(throwable));
    }

    /**
     * Read proceeds to the create check, unread shows the agreement dialog, and a false state
     * toasts the server message.
     */
    private void onAgreementChecked(int mode, ReadStatusModel model) {
        if (model.isState() && model.isRead()) {
            requestList(mode);
        } else if (model.isState() && !model.isRead()) {
            showAgreementDialog(context, mode);
        } else {
            ToastUtils.show(context, model.getMessage(), 2);
        }

        showLoading(false);
    }

    /**
     * Same handling as onRequestError, for the agreement status request.
     */
    private void onAgreementError(Throwable e) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        com.common.log.Logger.e("RxError:" + e.getMessage());
        ToastUtils.show(context, e.getMessage());
        showLoading(false);
    }


    private void checkPermission(int mode) {
        showLoading(true);
        LegendApi.loadReadPact(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onPermissionChecked(mode, model),
                        throwable -> onPermissionError(throwable));
    }

    /**
     * An unread result here only toasts, so closing the dialog cannot reopen it.
     */
    private void onPermissionChecked(int mode, ReadStatusModel model) {
        if (model.isState() && model.isRead()) {
            requestList(mode);
        } else {
            ToastUtils.show(context, model.getMessage(), 2);
        }

        showLoading(false);
    }

    private void onPermissionError(Throwable e) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        com.common.log.Logger.e("RxError:" + e.getMessage());
        ToastUtils.show(context, e.getMessage());
        showLoading(false);
    }


    /**
     * Cancel toasts an error and ends the flow; close re-checks the read status with the same mode
     * before the create check.
     */
    private void showAgreementDialog(Context context, int mode) {
        new AgreementDialogBuilder(context)
                .setFirstText(context.getResources().getString(R.string.post_agreement_first))
                .setSecondText(context.getResources().getString(R.string.post_agreement_second))
                .setCoreText(context.getResources().getString(R.string.post_agreement_core))
                .setCallback(new DayView() {
                    @Override
                    public void onFirstLinkClick() {
                        openAgreement(context);
                    }

                    @Override
                    public void onSecondLinkClick() {
                        UrlUtils2.openPrivacyPolicy(context);
                    }
                })
                .setActionListener(new ThreeStateCallback() {
                    @Override
                    public void onConfirm() {

                    }


                    @Override
                    public void onCancel() {
                        ToastUtils.showResource(context, R.string.post_agreement_error, 2);

                    }

                    @Override
                    public void onClose() {
                        checkPermission(mode);
                    }
                })
                .show();
    }

    private static void openAgreement(Context context) {
        UrlUtils2.openUserAgreement(context);
    }
}
