/*
 * Adapts LoginPresenter callbacks to AccountSecurityManager: it stores the bound LoginView in the
 * manager's passwordPresenter, mirrors loading changes onto the manager's progress indicator, and
 * logs the account out when either bind-phone callback fires.
 */
package com.main.partner.settings.helper;

import com.main.common.utils.AccountManager2;
import com.main.partner.user.model.NoErrorResult;
import com.main.partner.user.presenter.LoginView;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.oblefen.androidclient.DiskApplication;

class PasswordListener extends LoginViewWrapper {
    final AccountSecurityManager manager;

    PasswordListener(AccountSecurityManager accountSecurityManager) {
        this.manager = accountSecurityManager;
    }

    @Override
    public void setPresenter(LoginView obj) {
        // Goes through bindPresenter so both entry points store the view the same way.
        bindPresenter((LoginView) obj);
    }

    @Override
    public void setLoading(boolean loading) {
        // The manager ignores this unless its context is a SwipeBackActivity.
        if (loading) {
            manager.showLoading();
        } else {
            manager.hideLoading();
        }
    }

    @Override
    public void onBindPhoneInfo(NoErrorResult noErrorResult) {
        // Success and failure of phone binding both end in logout through the application context,
        // and the result arguments are not read.
        AccountManager2.getInstance().logout(DiskApplication.getInstance());
    }

    @Override
    public void onBindPhoneResult(int code, String errMessage, NoErrorResult noErrorResult) {
        AccountManager2.getInstance().logout(DiskApplication.getInstance());
    }

    @Override
    public void bindPresenter(LoginView loginView) {
        manager.passwordPresenter = loginView;
    }
}
