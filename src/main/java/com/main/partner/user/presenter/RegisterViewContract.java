/*
 * Callbacks that RegisterPresenter drives: one loading switch plus success and error displays,
 * where showRegisterError's first argument receives the RegisterResult code.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.base2.BaseCallback;
import com.main.partner.user.register.response.RegisterResult;

public interface RegisterViewContract extends BaseCallback<RegisterView> {
    void showErrorCode(int code, String message);

    void showRegisterError(int times, String message, RegisterResult result);

    void showRetry(int times, boolean first);

    void showRegisterResult(RegisterResult result);

    void setLoading(boolean loading);
}
