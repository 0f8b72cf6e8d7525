/*
 * Sends profile updates through UserApi and reports progress to a SetUserInfoView. setUserInfo
 * subscribes through ioTransformer and switches loading on when the subscription starts. Either
 * outcome switches loading off first. It then reports success, or reports an error message when
 * the failure unwraps to an EmptyDataResponse. The subscription is tracked with addSubscription.
 */
package com.main.partner.user.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.user.cache2.UserApi;
import com.main.partner.user.model.EmptyDataResponse;
import com.main.partner.user.parameters.ProfileParameters;

public class SetUserInfoPresenterImpl extends RxSchedulerPresenter implements SetUserInfoPresenter {

    @NonNull private final SetUserInfoView view;
    @NonNull private final UserApi repository;

    public SetUserInfoPresenterImpl(@NonNull SetUserInfoView view, @NonNull UserApi repository) {
        this.view = view;
        this.repository = repository;
        // Registers this presenter on the view during construction.
        this.view.setPresenter(this);
    }

    private void showLoadingState() {
        view.onLoading(true);
    }

    /**
     * @param params 更新的信息
     */
    @Override
    public void setUserInfo(final ProfileParameters params) {
        addSubscription(repository.setUserInfo(params)
                .compose(this.<EmptyDataResponse>ioTransformer())
                .doOnSubscribe(this::showLoadingState)
                .subscribe((EmptyDataResponse response) -> onSetUserInfoSuccess(response),
                        this::onSetUserInfoFailure));
    }

    /**
     * The response body is not read; success alone triggers the view callback.
     */
    private void onSetUserInfoSuccess(EmptyDataResponse response) {
        view.onLoading(false);
        view.onSetUserInfoSuccess();
    }

    /**
     * Loading is cleared on every failure. The view gets an error message only when the unwrapped
     * value is an EmptyDataResponse; any other or null value ends silently.
     */
    private void onSetUserInfoFailure(Throwable e) {
        view.onLoading(false);
        Object result = ResultException.unwrap(e);
        if (result != null && result instanceof EmptyDataResponse) {
            EmptyDataResponse response = (EmptyDataResponse) result;
            view.onSetUserInfoError(response.getMessage());
        }
    }
}
