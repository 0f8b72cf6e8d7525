/*
 * Receives an authorization outcome: a success flag and the code string.
 */
package com.main.partner.user.login;

public interface WeChatAuthCallback {

    void onGetWeChatAuthCode(boolean state, String code);
}
