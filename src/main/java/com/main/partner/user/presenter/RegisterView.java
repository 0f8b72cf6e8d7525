/*
 * Actions the registration view calls on its presenter; RegisterPresenter implements them, each
 * starting one request against UserApi.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.base2.BaseListener;

public interface RegisterView extends BaseListener
{
    void sendVerifyCode(String mobile, String itu);

    void registerAccount(String verifyCode, String loginPassword, String safePassword);

    void sendSmsCode(String verifyCode, String message);

    void verifyIdentity(String verifyCode, String itu, String message);
}
