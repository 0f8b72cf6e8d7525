/*
 * Checks a password through UserApi.fetchAuthorization and reports progress and outcome to a
 * CheckPasswordView. The constructor registers the presenter on the view. Each checkPassword call
 * makes one subscription and adds it to the base class's subscriptions collection. The view gets
 * onLoading at subscription and onFinished before either the result or the error.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ResultException;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.model.CheckPwdModel;
import com.main.world.circle.mvp.presenter.BasePresenter;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class CheckPasswordPresenterImpl extends BasePresenter<CheckPasswordView> implements CheckPasswordPresenter {

    @NonNull
    private final UserApi service;

    public CheckPasswordPresenterImpl(CheckPasswordView checkPasswordView, @NonNull UserApi cacheManager) {
        super(checkPasswordView);
        service = cacheManager;
        // Hands this presenter back to the view only after service is set, so a check started
        // right away finds its UserApi.
        checkPasswordView.setPresenter(this);
    }

    private void showLoading() {
        view.onLoading();
    }

    @Override
    public void checkPassword(String account, String password) {
        Action0 loadAction = this::showLoading;
        Action1<CheckPwdModel> checkPasswordAction = this::onCheckPasswordSuccess;
        Action1<Throwable> errorAction = this::onCheckPasswordError;

        Subscription subscription = service.fetchAuthorization(account, password).compose(DiaryUtils.ioToMainTransformer()).doOnSubscribe(loadAction).subscribe(checkPasswordAction, errorAction);
        subscriptions.add(subscription);
    }

    private void onCheckPasswordSuccess(CheckPwdModel result) {
        view.onFinished();
        view.onCheckPasswordFinish(result);
    }

    /**
     * onFinished runs first so loading ends even when the failure carries no CheckPwdModel. A null
     * payload or one of another type is dropped with no error shown.
     */
    private void onCheckPasswordError(Throwable throwable) {
        view.onFinished();
        Object data = ResultException.unwrap(throwable);
        if (data == null) {
            return;
        }
        if (data instanceof CheckPwdModel) {
            CheckPwdModel result = (CheckPwdModel) data;
            view.onError(result.getCode(), result.getMessage());
        }
    }
}
