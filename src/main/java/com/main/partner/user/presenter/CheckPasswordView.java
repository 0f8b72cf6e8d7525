/*
 * Callbacks a password check reports to: loading start and end, an error code with its message,
 * and the result model.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.model.CheckPwdModel;
import com.main.world.circle.mvp.view.MvpView;

public interface CheckPasswordView extends MvpView<CheckPasswordPresenter> {
    void onLoading();
    void onFinished();
    void onError(int code, String error);
    void onCheckPasswordFinish(CheckPwdModel checkPwdModel);
}
