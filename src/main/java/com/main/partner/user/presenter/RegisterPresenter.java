/*
 * Drives the registration screen: each RegisterView action starts an RxJava request on UserApi,
 * switches the loading indicator on at subscription and off again in the matching result or error
 * handler, and forwards the outcome to the RegisterViewContract. Code sending and account creation
 * share one pipeline that reports a RegisterResult. Identity verification has its own pipeline
 * that reports a RetryInfo. Each Subscription is handed to BaseComponent through addSubscription.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.partner.user.base2.BaseComponent;
import com.main.common.component.base.ResultException;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.RetryInfo;
import com.main.partner.user.register.response.RegisterResult;

import rx.Observable;
import rx.Subscription;

public class RegisterPresenter extends BaseComponent implements RegisterView {

    @NonNull private final UserApi model;
    @NonNull private final RegisterViewContract view;

    public RegisterPresenter(@NonNull RegisterViewContract view, @NonNull UserApi model)
    {
        this.view = view;
        this.model = model;
        // Registers this presenter with the view during construction, so the view can call back
        // before any request is made.
        this.view.setPresenter(this);
    }

    @Override
    public void sendVerifyCode(String verifyCode, String message)
    {
        Observable<RegisterResult> factory = model.sendVerifyCode(verifyCode, message);
        subscribeRegister(factory);
    }

    @Override
    public void sendSmsCode(String verifyCode, String message)
    {
        Observable<RegisterResult> factory = model.sendSmsCode(verifyCode, message);
        subscribeRegister(factory);
    }

    @Override
    public void registerAccount(String verifyCode, String loginPassword, String safePassword)
    {
        // The profile request runs first, and registration starts once for each profile it emits,
        // so an error from getProfile reaches onRegisterError without any registration call.
        Observable<RegisterResult> factory = model.getProfile()
                .flatMap(profile -> requestRegister(verifyCode, loginPassword, safePassword, profile));
        subscribeRegister(factory);
    }

    private Observable<RegisterResult> requestRegister(String itu, String verifyCode, String safePassword, Result profile)
    {
        // The profile result is not used here; the three strings reach the model in the order they
        // were received.
        return model.registerAccount(itu, verifyCode, safePassword);
    }

    private void showLoadingRegister()
    {
        view.setLoading(true);
    }

    @Override
    public void verifyIdentity(String verifyCode, String message, String safePassword)
    {
        Subscription subscription = model.verifyIdentity(verifyCode, message, safePassword)
                .compose(ioTransformer())
                .doOnSubscribe(this::showLoadingRegister)
                .subscribe(this::onRetryInfo, this::onRetryError);

        addSubscription(subscription);
    }

    private void onRetryInfo(RetryInfo result)
    {
        view.setLoading(false);
        view.showRetry(result.getTimes(), result.isFirst());
    }

    private void onRetryError(Throwable cloudPan)
    {
        view.setLoading(false);
        // unwrap extracts the payload carried by the error; only a RetryInfo payload is shown, and
        // any other error just clears the loading indicator.
        Object raw = ResultException.unwrap(cloudPan);
        if (raw != null && raw instanceof RetryInfo)
        {
            RetryInfo model = (RetryInfo) raw;
            view.showErrorCode(model.getCode(), model.getMessage());
        }
    }

    private void subscribeRegister(Observable<RegisterResult> factory)
    {
        Subscription subscription = factory.compose(ioTransformer())
        .doOnSubscribe(this::showLoadingCheck)
        .subscribe(this::onRegisterSuccess, this::onRegisterError);

        addSubscription(subscription);
    }

    private void showLoadingCheck()
    {
        view.setLoading(true);
    }

    private void onRegisterSuccess(RegisterResult result)
    {
        view.setLoading(false);
        view.showRegisterResult(result);
    }

    private void onRegisterError(Throwable cloudPan)
    {
        view.setLoading(false);
        // Same handling as onRetryError but for RegisterResult; the result's code fills the first
        // parameter and the whole model is passed along too.
        Object raw = ResultException.unwrap(cloudPan);
        if (raw != null && raw instanceof RegisterResult)
        {
            RegisterResult model = (RegisterResult) raw;
            view.showRegisterError(model.getCode(), model.getMessage(), model);
        }
    }
}
