/*
 * No-op ThirdAuthPresenter. Each callback and state setter has an empty body, so auth, bind,
 * refresh, error and warning notifications are accepted and ignored. setPresenter forwards the
 * view to attachView, which is also empty, so no view reference is kept.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.model.AckResult;
import com.main.partner.user.model.EmptyDataModel;
import com.main.partner.user.model.EmptyResultModel;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.ThirdUserInfo;

public class StubThirdAuthPresenter implements ThirdAuthPresenter {

    @Override
    public void setPresenter(ThirdAuthView view) {
        // attachView does nothing, so the view passed here is discarded.
        attachView(view);
    }

    /**
     * Error codes and messages are dropped without reaching any view.
     */
    @Override
    public void onError(int code, String message) {

    }

    /**
     * The AckResult attached to the error is ignored as well.
     */
    @Override
    public void onAuthError(int code, String message, AckResult result) {

    }

    @Override
    public void onFailure(int code, String message) {

    }

    @Override
    public void onWarning(int code, String message) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    /**
     * No loading state is tracked, so there is nothing to report later.
     */
    @Override
    public void setLoading(boolean loading) {

    }

    /**
     * Declared here rather than on the interface; it stores nothing.
     */
    public void attachView(ThirdAuthView v) {

    }

    /**
     * Successful auth data is not forwarded anywhere.
     */
    @Override
    public void onAuthSuccess(ThirdAuthInfo authInfo, ThirdUserInfo userInfo) {

    }

    @Override
    public void onBindSuccess(EmptyResultModel model) {

    }

    @Override
    public void onUnbindSuccess(EmptyDataModel model) {

    }

    @Override
    public void onRefresh(ThirdKeyResult result) {

    }

    @Override
    public void onInfoLoaded(AckResult result) {

    }

    @Override
    public void onLoadingChanged(boolean flag) {

    }

}
