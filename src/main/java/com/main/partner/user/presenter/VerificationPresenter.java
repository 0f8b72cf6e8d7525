/*
 * Drives account verification, a delayed notice fetch and three info loads through UserApi,
 * reporting to a ThirdPartyView. Each public method subscribes one Observable composed with
 * ioTransformer and turns an indicator on at subscription. Both handlers turn it off, and the
 * Subscription goes to addSubscription. loadInfo and loadSettings share setVisible; setCountdown,
 * resetState and loadLevel share setRetryLoading; showVerifyError uses setLoading. Failures
 * forward a payload only when ResultException.unwrap yields the expected model type.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.ContentResult;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.model.NoticeModel;
import com.main.partner.user.model.OkResult;
import com.main.partner.user.model.UserIdResult;
import com.oblefen.androidclient.DiskApplication;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class VerificationPresenter extends RxSchedulerPresenter implements VerifyCodeView {

    @NonNull
    private final ThirdPartyView view;
    @NonNull
    private final UserApi service;

    public VerificationPresenter(@NonNull ThirdPartyView view, @NonNull UserApi cacheManager) {
        this.view = view;
        this.service = cacheManager;
        // Registers this presenter on the view once both fields are set.
        view.setPresenter(this);
    }

    @Override
    public void showVerifyError(String accountId, String code) {

        Action1<UserIdResult> verifySuccessAction = this::onVerifySuccess;
        Action1<Throwable> verifyErrorAction = this::onVerifyError;

        // Sends accountId and code to checkAccount, and the UserIdResult reaches showUserId.
        Subscription subscription = service.checkAccount(accountId, code)
                .compose(ioTransformer())
                .doOnSubscribe(this::onVerifyStart)
                .subscribe(verifySuccessAction, verifyErrorAction);

        addSubscription(subscription);
    }

    /**
     * Shows the user id before clearing setLoading. The error path does the reverse and clears
     * first.
     */
    private void onVerifySuccess(UserIdResult result) {
        view.showUserId(result);
        view.setLoading(false);
    }

    private void onVerifyError(Throwable throwable) {
        view.setLoading(false);
        Object data = ResultException.unwrap(throwable);

        if (data instanceof UserIdResult) {
            UserIdResult result = (UserIdResult) data;
            view.showUserIdError(result.getCode(), result.getMessage(), result);
        }
    }

    private void onVerifyStart() {
        view.setLoading(true);
    }

    @Override
    public void setCountdown(int secondsLeft) {
        Action1<ExpireResult> action1 = this::onCountdownSuccess;
        Action1<Throwable> action2 = this::onCountdownError;

        // defer postpones createCountdown to subscription time, so the account and its cookie are
        // read then and not when setCountdown is called. The cookie, cast to String, feeds
        // getNotice, whose ExpireResult reaches showExpire.
        Subscription subscription = Observable.defer(() -> createCountdown(secondsLeft))
                .flatMap(cookie -> service.getNotice((String) cookie))
                .compose(ioTransformer())
                .doOnSubscribe(this::onCountdownFinished)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onCountdownSuccess(ExpireResult result) {
        view.setRetryLoading(false);
        view.showExpire(result);
    }

    private void onCountdownError(Throwable throwable) {
        view.setRetryLoading(false);
        Object data = ResultException.unwrap(throwable);
        if (data == null) {
            return;
        }
        if (data instanceof ExpireResult) {
            ExpireResult expireResult = (ExpireResult) data;
            view.showExpireError(expireResult.getCode(), expireResult.getMessage(), expireResult);
        }
    }

    /**
     * Emits the current account's cookie, or null when there is no account. With secondsLeft 30
     * the cookie arrives after Observable.timer waits 30 seconds, on RxJava's default computation
     * scheduler. With 0 or a negative value it is emitted at once.
     */
    private static Observable createCountdown(int secondsLeft) {
        Account2 account = DiskApplication.getInstance().getAccount();
        Observable observable;
        if (secondsLeft > 0) {
            observable = Observable.timer(secondsLeft, TimeUnit.SECONDS)
                    .flatMap(i -> fetchCountdownTick(account, i));
        } else {
            observable = Observable.just(account != null ? account.getAccountCookie() : null);
        }
        return observable;
    }

    /**
     * Ignores the timer's tick value and emits the account's cookie, or null when no account was
     * found at subscription.
     */
    private static Observable fetchCountdownTick(Account2 account, Long i) {
        return Observable.just(account != null ? account.getAccountCookie() : null);
    }

    private void onCountdownFinished() {
        view.setRetryLoading(true);
    }

    @Override
    public void loadInfo() {
        // On success the indicator is cleared before showContent, inside the lambda rather than in
        // a named handler.
        Action1<ContentResult> action1 = result -> { view.setVisible(false); view.showContent(result); };
        Action1<Throwable> action2 = this::onInfoError;

        Subscription subscription = service.getSessionInfo()
                .compose(ioTransformer())
                .doOnSubscribe(this::onInfoFinished)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    /**
     * Like the other handlers, this one clears the progress state first; only a
     * ContentResult payload is forwarded.
     */
    private void onInfoError(Throwable throwable) {
        view.setVisible(false);
        Object data = ResultException.unwrap(throwable);
        if (data instanceof ContentResult) {
            ContentResult result = (ContentResult) data;
            view.hideContent(result);
        }
    }

    /**
     * Runs at subscription and shows the info progress indicator; the result handlers hide
     * it.
     */
    private void onInfoFinished() {
        view.setVisible(true);
    }

    @Override
    public void loadSettings() {
        // Uses the same setVisible indicator as loadInfo, so whichever of the two finishes first
        // switches it off.
        Action1<OkResult> action1 = result -> { view.setVisible(false); view.showOk(result); };
        Action1<Throwable> action2 = this::onSettingsError;

        Subscription subscription = service.getBindState()
                .compose(ioTransformer())
                .doOnSubscribe(this::onSettingsFinished)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onSettingsError(Throwable throwable) {
        view.setVisible(false);
        Object data = ResultException.unwrap(throwable);
        if (data instanceof OkResult) {
            OkResult result = (OkResult) data;
            view.hideOk(result);
        }
    }

    private void onSettingsFinished() {
        view.setVisible(true);
    }

    @Override
    public void resetState() {
        // Clears setRetryLoading, the indicator that setCountdown and loadLevel also use, then
        // shows the NoticeModel.
        Action1<NoticeModel> action1 = result -> { view.setRetryLoading(false); view.showNotice(result); };
        Action1<Throwable> action2 = this::onStatusError;

        Subscription subscription = service.getAccountBackup()
                .compose(ioTransformer())
                .doOnSubscribe(this::onStatusFinished)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    private void onStatusError(Throwable throwable) {
        view.setRetryLoading(false);
        Object data = ResultException.unwrap(throwable);
        if (data instanceof NoticeModel) {
            NoticeModel result = (NoticeModel) data;
            view.hideNotice(result);
        }
    }

    /**
     * Runs at subscription; the notice result and its error both hide this progress indicator.
     */
    private void onStatusFinished() {
        view.setRetryLoading(true);
    }

    @Override
    public void loadLevel() {
        // Delivers the base info as a BaseRxModel through showResult after clearing the retry
        // indicator.
        Action1<BaseRxModel> action1 = result -> { view.setRetryLoading(false); view.showResult(result); };
        Action1<Throwable> action2 = this::onLevelError;

        Subscription subscription = service.getBaseInfo()
                .compose(ioTransformer())
                .doOnSubscribe(this::onLevelFinished)
                .subscribe(action1, action2);

        addSubscription(subscription);
    }

    /**
     * Clears the retry indicator first, so it ends even when no payload is forwarded.
     */
    private void onLevelError(Throwable throwable) {
        view.setRetryLoading(false);
        Object data = ResultException.unwrap(throwable);
        if (data instanceof NoticeModel) {
            NoticeModel result = (NoticeModel) data;
            view.hideNotice(result);
        }
    }

    /**
     * Runs at subscription and turns on the retry indicator that both loadLevel handlers turn off.
     */
    private void onLevelFinished() {
        view.setRetryLoading(true);
    }
}
