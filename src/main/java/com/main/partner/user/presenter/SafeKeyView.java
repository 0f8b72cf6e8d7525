/*
 * Lists the requests SafeKeyPresenterImpl starts, each as one asynchronous UserApi call reported
 * to a SafeKeyPresenter. Releasable adds a release step.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.Releasable;

public interface SafeKeyView extends Releasable {
    void loadSecurityInfo();

    void showDialog(String account, String password);

    void showResetDialog(String account, String password);

    void showMessage(String accountId);

    void showErrorCode(int type, String code);

    void loadOldPassword();

    void checkOldPassword();

    void showCountdown(int view);

    void showVerifyCodeResult(boolean resend, String code, boolean type);

}
