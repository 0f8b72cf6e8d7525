/*
 * Presenter contract: start an account verification and release the view.
 */
package com.oblefen.androidclient.UI.verify.presenter;

import com.oblefen.androidclient.UI.verify.view.BaseView;

public interface VerifyPresenter {
    void verifyAccount(String verifyToken);
    void detachView(final BaseView view);
}
