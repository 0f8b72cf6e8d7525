/*
 * Callbacks that SecurityPresenter drives, in five sections (account, detail, bind, unbind, list).
 * Each section has a loading switch, a result display and an error display that takes message text
 * and then a numeric code.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.PresenterView;
import com.main.partner.user.model.LoginDevice;
import com.main.partner.user.model.LoginDeviceList;
import com.main.partner.user.model.OperationResponse;

public interface SecurityViewContract extends PresenterView<SecurityView>
{
    void showAccount(LoginDeviceList deviceList);

    void setListLoading(boolean enable);

    /**
     * Receives the list error's message and code, in that order.
     */
    void showListError(String cloudPan, int integer);

    void setDetailLoading(boolean enable);

    void showDetail(LoginDevice device);

    /**
     * SecurityPresenter passes the LoginDevice message as dialogId and its code as silentMode.
     */
    void showDetailError(String dialogId, int silentMode);

    void setBindLoading(boolean enable);

    void showUnbindResult(OperationResponse response);

    void showAccountError(String message, int code);

    void setUnbindLoading(boolean enable);

    void showBindResult(OperationResponse response);

    void showUnbindError(String message, int code);

    void showBindError(String message, int code);

    void showListResult(OperationResponse response);

    void setAccountLoading(boolean visible);
}
