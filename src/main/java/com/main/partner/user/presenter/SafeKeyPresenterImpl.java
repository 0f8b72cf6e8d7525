/*
 * Runs the security-settings requests against UserApi and reports each one to a SafeKeyPresenter.
 * Every public method follows one path: it builds a UserApi Observable, composes it with the base
 * class's ioTransformer and turns a loading indicator on at subscription. On success it turns the
 * indicator off and delivers the model. On failure it turns the indicator off and forwards the
 * payload unwrapped by ResultException when that payload has the expected model type. Each
 * Subscription goes to addSubscription, and the scheduler field supplies ioScheduler.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.model.ConfirmResponse;
import com.main.partner.user.model.FlagResult;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.model.SettingAndResetSafeKeyResult;
import com.main.partner.user.model.TaskResult;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the SafeKeyView requests and pushes their results into the SafeKeyPresenter held in
 * the field named view.
 */
public class SafeKeyPresenterImpl extends RxSchedulerPresenter implements SafeKeyView {

    @NonNull
    private final UserApi service;
    @NonNull
    private final SafeKeyPresenter view;
    /**
     * Set to Schedulers.io() in the constructor and returned by ioScheduler. It is not final,
     * though nothing here reassigns it.
     */
    private Scheduler scheduler;

    public SafeKeyPresenterImpl(@NonNull SafeKeyPresenter view, @NonNull UserApi cacheManager) {
        scheduler = Schedulers.io();
        this.view = view;
        this.service = cacheManager;
        // Registers this object on the receiver last, after scheduler and service are set, so a
        // request made from setPresenter already finds them.
        view.setPresenter(this);
    }

    @Override
    protected Scheduler ioScheduler() {
        return scheduler;
    }

    @Override
    public void loadSecurityInfo() {
        // The Observable is raw, so its item type is not checked at compile time. getSecurityInfo
        // must emit SecurityInfo for onSecurityInfoLoaded to receive it.
        Observable observable = service.getSecurityInfo();

        Action0 preAction = this::showSecurityLoading;
        Action1<SecurityInfo> action1 = this::onSecurityInfoLoaded;
        Action1<Throwable> action2 = this::onSecurityInfoError;

        // doOnSubscribe turns showSaving on when subscribe runs. Both handlers turn it off, so the
        // flag ends false whether the call succeeds or fails.
        Subscription subscription = observable.compose(ioTransformer())
                .doOnSubscribe(preAction)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void showSecurityLoading() {
        view.showSaving(true);
    }

    private void onSecurityInfoLoaded(SecurityInfo info) {
        view.showSaving(false);
        view.showSecurityInfo(info);
    }

    private void onSecurityInfoError(Throwable throwable) {
        view.showSaving(false);

        // unwrap pulls the model out of the failure. A null result, or one of another type, leaves
        // only the hidden progress and shows no error.
        Object data = ResultException.unwrap(throwable);
        if (data == null) {
            return;
        }
        if (data instanceof SecurityInfo) {
            SecurityInfo info = (SecurityInfo) data;
            view.showSecurityInfoError(info.getCode(), info.getMessage(), info);
        }
    }

    private void showAccountLoading() {
        view.showInfoLoading(true);
    }

    @Override
    public void showDialog(String account, String password) {
        Action0 loadingAction = this::showAccountLoading;
        Action1<ConfirmResponse> action1 = this::onAccountSuccess;
        Action1<Throwable> errorAction = this::onAccountError;

        // The empty doOnNext method leaves each item unchanged before it reaches onAccountSuccess.
        Subscription subscription = service.changePassword(account, password)
                .doOnNext(SafeKeyPresenterImpl::ignoreAccountChange)
                .compose(ioTransformer())
                .doOnSubscribe(loadingAction)
                .subscribe(action1, errorAction);

        addSubscription(subscription);
    }

    /**
     * The reset flow below uses the same showInfoLoading and showAccountInfo calls, so the
     * receiver cannot tell from the callback which request answered.
     */
    private void onAccountSuccess(ConfirmResponse input) {
        view.showInfoLoading(false);
        view.showAccountInfo(input);
    }

    private static void ignoreAccountChange(ConfirmResponse confirmResponse) {
        // Nothing to do with the emitted item.
    }

    private void onAccountError(Throwable throwable) {
        view.showInfoLoading(false);

        Object data = ResultException.unwrap(throwable);
        if (data == null) {
            return;
        }
        if (data instanceof ConfirmResponse) {
            ConfirmResponse model = (ConfirmResponse) data;
            view.showAccountError(model.getCode(), model.getMessage(), model);
        }
    }

    private void showAccountLoadingStart() {
        view.showInfoLoading(true);
    }

    @Override
    public void showResetDialog(String account, String password) {
        Action0 loadingAction = this::showAccountLoadingStart;
        Action1<ConfirmResponse> action1 = this::onAccountChangeSuccess;
        Action1<Throwable> errorAction = this::onAccountChangeError;

        // Same chain as showDialog except the UserApi call is resetPassword. Success and failure
        // reach the same account callbacks.
        Subscription subscription = service.resetPassword(account, password)
                .doOnNext(SafeKeyPresenterImpl::ignoreAccountInfo)
                .compose(ioTransformer())
                .doOnSubscribe(loadingAction)
                .subscribe(action1, errorAction);

        addSubscription(subscription);
    }

    private void onAccountChangeSuccess(ConfirmResponse input) {
        view.showInfoLoading(false);
        view.showAccountInfo(input);
    }

    private static void ignoreAccountInfo(ConfirmResponse confirmResponse) {
        // Nothing to do with the emitted item.
    }

    private void onAccountChangeError(Throwable throwable) {
        view.showInfoLoading(false);

        Object data = ResultException.unwrap(throwable);
        if (data == null) {
            return;
        }
        if (data instanceof ConfirmResponse) {
            ConfirmResponse model = (ConfirmResponse) data;
            view.showAccountError(model.getCode(), model.getMessage(), model);
        }
    }

    private void showWaiting() {
        view.showPasswordLoading(true);
    }

    @Override
    public void showMessage(String accountId) {
        Action0 doAction = this::showWaiting;
        Action1<TaskResult> action1 = this::onSafeKeySuccess;
        Action1<Throwable> action2 = this::onSafeKeyError;

        // Looks up the account by name and delivers a TaskResult to the password callbacks, with
        // showPasswordLoading as the indicator.
        Subscription subscription = service.getUserByName(accountId)
                .compose(ioTransformer())
                .doOnSubscribe(doAction)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onSafeKeySuccess(TaskResult result) {

        view.showPasswordLoading(false);
        view.showPasswordResult(result);
    }

    private void onSafeKeyError(Throwable throwable) {
        view.showPasswordLoading(false);
        Object data = ResultException.unwrap(throwable);
        if (data == null) {
            return;
        }
        if (data instanceof TaskResult) {
            TaskResult result = (TaskResult) data;
            view.showPasswordError(result.getCode(), result.getMessage(), result);
        }
    }

    private void showPendingVerify() {
        view.showVerifyLoading(true);
    }

    @Override
    public void showVerifyCodeResult(boolean resend, String code, boolean type) {
        Action0 doAction = this::showPendingVerify;
        Action1<FlagResult> action1 = this::onVerifyCodeSuccess;
        Action1<Throwable> action2 = this::onVerifyCodeError;

        // Passes resend, code and type straight to fetchCaptcha. The two flags and the code are
        // not checked here.
        Subscription subscription = service.fetchCaptcha(resend, code, type)
                .compose(ioTransformer())
                .doOnSubscribe(doAction)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onVerifyCodeSuccess(FlagResult input) {
        view.showVerifyLoading(false);
        view.showVerifyResult(input);
    }

    private void onVerifyCodeError(Throwable throwable) {
        view.showVerifyLoading(false);
        // No null check is needed here because instanceof is false for null, so a missing payload
        // skips showVerifyError.
        Object data = ResultException.unwrap(throwable);
        if (data instanceof FlagResult) {
            FlagResult result = (FlagResult) data;
            view.showVerifyError(result.getCode(), result.getMessage(), result);
        }
    }


    private void showSettingLoadingFor(int code) {
        view.showLoadingWithCode(true, code);
    }

    @Override
    public void showErrorCode(int type, String code) {
        // All three lambdas capture type and echo it to every callback, while only code goes to
        // resetSafeKey. For showErrorCode(2, c), showLoadingWithCode(true, 2) runs at
        // subscription. On success, showLoadingWithCode(false, 2) and showSafeKeyResult(2, result)
        // follow.
        Action0 doAction = () -> this.showSettingLoadingFor(type);
        Action1<SettingAndResetSafeKeyResult> action1 = info -> onSettingSuccess(type, info);
        Action1<Throwable> action2 = throwable -> onSettingError(type, throwable);

        Subscription subscription = service.resetSafeKey(code)
                .compose(ioTransformer())
                .doOnSubscribe(doAction)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onSettingSuccess(int code, SettingAndResetSafeKeyResult result) {
        view.showLoadingWithCode(false, code);
        view.showSafeKeyResult(code, result);

    }

    private void onSettingError(int code, Throwable throwable) {
        view.showLoadingWithCode(false, code);

        Object data = ResultException.unwrap(throwable);
        if (data instanceof SettingAndResetSafeKeyResult) {
            SettingAndResetSafeKeyResult result = (SettingAndResetSafeKeyResult) data;
            // Passes the caller's type first, then the payload's own code and message, so the two
            // ints stay distinct.
            view.showSafeKeySetResult(code, result.getCode(), result.getMessage(), result);
        }
    }

    private void showResetLoading() {
        view.showSettingLoading(true);
    }

    @Override
    public void loadOldPassword() {
        Action0 doAction = this::showResetLoading;
        Action1<CheckOldPasswordModel> action1 = this::onOldPasswordSuccess;
        Action1<Throwable> action2 = this::onOldPasswordError;

        // Uses getOldPasswordState and the showSettingLoading indicator. checkOldPassword instead
        // calls getPasswordStatus with showLoading.
        Subscription subscription = service.getOldPasswordState()
                .compose(ioTransformer())
                .doOnSubscribe(doAction)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onOldPasswordSuccess(CheckOldPasswordModel model) {
        view.showSettingLoading(false);
        view.showCheckOldPassword(model);
    }

    private void onOldPasswordError(Throwable error) {
        view.showSettingLoading(false);

        Object data = ResultException.unwrap(error);
        if (data instanceof CheckOldPasswordModel) {
            CheckOldPasswordModel result = (CheckOldPasswordModel) data;
            // The message comes before the code here, matching showCheckError's parameter order.
            view.showCheckError(result.getMessage(), result.getCode());
        }
    }

    private void showCheckLoading() {
        view.showLoading(true);
    }

    @Override
    public void checkOldPassword() {
        Action0 doAction = this::showCheckLoading;
        Action1<CheckOldPasswordModel> action1 = this::onCheckSuccess;
        Action1<Throwable> action2 = this::onCheckError;

        // Same request as showCountdown, but this variant leaves the click code on the model
        // untouched.
        Subscription subscription = service.getPasswordStatus()
                .compose(ioTransformer())
                .doOnSubscribe(doAction)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onCheckSuccess(CheckOldPasswordModel model) {
        view.showLoading(false);
        view.showOldPasswordResult(model);
    }

    private void onCheckError(Throwable error) {
        view.showLoading(false);

        Object data = ResultException.unwrap(error);
        if (data instanceof CheckOldPasswordModel) {
            CheckOldPasswordModel result = (CheckOldPasswordModel) data;
            view.showMessageWithCode(result.getMessage(), result.getCode());
        }
    }

    private void showCheckStart() {
        // Uses the same showLoading indicator as checkOldPassword, so both requests drive one
        // indicator.
        view.showLoading(true);
    }

    @Override
    public void showCountdown(int view) {
        Action0 doAction = this::showCheckStart;
        Action1<CheckOldPasswordModel> action1 = model -> onCheckWithCodeSuccess(view, model);
        Action1<Throwable> action2 = this::onCheckWithCodeError;

        Subscription subscription = service.getPasswordStatus()
                .compose(ioTransformer())
                .doOnSubscribe(doAction)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onCheckWithCodeSuccess(int clickView, CheckOldPasswordModel model) {
        view.showLoading(false);
        // Sets the caller's int on the model before delivery, so showOldPasswordResult receives it
        // inside the model. For showCountdown(3), setClickCode(3) runs on the fresh result.
        model.setClickCode(clickView);
        view.showOldPasswordResult(model);
    }

    /**
     * Errors do not carry the click code. They reach showMessageWithCode exactly as in
     * checkOldPassword's handler.
     */
    private void onCheckWithCodeError(Throwable error) {
        view.showLoading(false);

        Object data = ResultException.unwrap(error);
        if (data instanceof CheckOldPasswordModel) {
            CheckOldPasswordModel result = (CheckOldPasswordModel) data;
            view.showMessageWithCode(result.getMessage(), result.getCode());
        }
    }
}
