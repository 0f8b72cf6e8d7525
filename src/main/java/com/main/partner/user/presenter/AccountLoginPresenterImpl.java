/*
 * Runs an account login through UserApi.verifyMobile and reports loading, result and error to an
 * AccountLoginView. loginWithAccount hands the request to subscribeLogin, which performs the call
 * on the io scheduler and delivers on the Android main thread. Loading turns on at subscription
 * and off in either outcome. Each subscription joins one CompositeSubscription, which release
 * unsubscribes, cancelling a login still running.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ResultException;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.model.SimpleResult;

import rx.schedulers.Schedulers;

public class AccountLoginPresenterImpl implements AccountLoginPresenter {
    @NonNull
    private final AccountLoginView view;
    @NonNull
    private final UserApi repository;
    @NonNull
    private final rx.subscriptions.CompositeSubscription subscriptions;

    public AccountLoginPresenterImpl(@NonNull AccountLoginView view, @NonNull UserApi repository) {
        this.view = view;
        this.repository = repository;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Registering itself here means building the presenter is the only wiring step the view
        // needs.
        this.view.setPresenter(this);
    }

    @Override
    public void loginWithAccount(String account, String password, String token) {
        subscribeLogin(repository.verifyMobile(account, password, token));
    }

    @Override
    public void release() {
        // In RxJava 1 an unsubscribed composite unsubscribes anything added to it later as soon as
        // it is added, and this holds for logins started after release too.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    private void subscribeLogin(rx.Observable<SimpleResult> observable) {
        // doOnSubscribe comes after the scheduler switch, so showLoading runs on the thread
        // calling loginWithAccount, not on io.
        rx.functions.Action0 onStart = () -> showLoading();
        rx.functions.Action1<SimpleResult> onSuccess = result -> handleLoginSuccess(result);
        rx.functions.Action1<Throwable> onError = error -> handleLoginError(error);
        // The subscription is added to subscriptions, so release cancels a login already in
        // progress.
        subscriptions.add(observable
                .compose(schedulers())
                .doOnSubscribe(onStart)
                .subscribe(onSuccess, onError));
    }

    private void showLoading() {
        view.setAccountLoading(true);
    }

    /**
     * Runs on the main thread because of observeOn; loading is cleared before the result is handed
     * over.
     */
    private void handleLoginSuccess(SimpleResult result) {
        view.setAccountLoading(false);
        view.onAccountResult(result);
    }

    private void handleLoginError(Throwable error) {
        view.setAccountLoading(false);
        // Loading is cleared for every error, but showAccountError is called only when unwrap
        // yields a SimpleResult; any other throwable just clears loading.
        Object unwrapped = ResultException.unwrap(error);
        if (unwrapped != null && unwrapped instanceof SimpleResult) {
            SimpleResult result = (SimpleResult) unwrapped;
            view.showAccountError(result.getCode(), result.getMessage(), result);
        }
    }

    private static <OT> rx.Observable<OT> applySchedulers(rx.Observable<OT> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private <OT> rx.Observable.Transformer<OT, OT> schedulers() {
        return AccountLoginPresenterImpl::applySchedulers;
    }
}
