/*
 * Presenter contract that starts an account login and can be released.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.Releasable;

public interface AccountLoginPresenter extends Releasable {
    void loginWithAccount(String account, String password, String token);
}
