/*
 * Declares the one presenter operation that checks an account and password pair.
 */
package com.main.partner.user.presenter;

import com.main.world.circle.mvp.presenter.Presenter;

public interface CheckPasswordPresenter extends Presenter {
    void checkPassword(String account, String password);
}
