/*
 * Callbacks for a third-party authorization flow. They cover results for auth, bind, unbind, key
 * refresh and info loading, and error, failure and warning reports with a code and message.
 * Setters for enabled, visible and loading state are included too. It extends PresenterView typed
 * on ThirdAuthView, so implementations receive the view through setPresenter.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.PresenterView;
import com.main.partner.user.model.AckResult;
import com.main.partner.user.model.EmptyDataModel;
import com.main.partner.user.model.EmptyResultModel;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.ThirdUserInfo;

public interface ThirdAuthPresenter extends PresenterView<ThirdAuthView> {

    void onAuthSuccess(ThirdAuthInfo authInfo, ThirdUserInfo userInfo);

    void onBindSuccess(EmptyResultModel model);

    void onUnbindSuccess(EmptyDataModel model);

    void onRefresh(ThirdKeyResult result);

    void onInfoLoaded(AckResult result);

    void onLoadingChanged(boolean flag);

    void onError(int code, String message);

    void onFailure(int code, String message);

    /**
     * Unlike onError, this one also carries the AckResult returned with the failure.
     */
    void onAuthError(int code, String message, AckResult result);

    void onWarning(int code, String message);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setLoading(boolean loading);
}
