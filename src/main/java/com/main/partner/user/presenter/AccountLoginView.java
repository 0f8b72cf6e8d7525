/*
 * Callbacks the account login presenter drives: loading on and off, the successful result, and an
 * error code with message and model.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.PresenterView;
import com.main.partner.user.model.SimpleResult;

public interface AccountLoginView extends PresenterView<AccountLoginPresenter> {
    void setAccountLoading(boolean loading);

    void onAccountResult(SimpleResult result);

    void showAccountError(int status, String message, SimpleResult result);
}
