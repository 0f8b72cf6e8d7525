/*
 * Listener for a verification code screen. It covers countdown updates, loading info, settings and
 * level, errors given as a message then a code, and a state reset.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.base2.BaseListener;

public interface VerifyCodeView extends BaseListener {

    void setCountdown(int time);

    void loadInfo();

    void loadSettings();

    void loadLevel();

    void showVerifyError(String msg, String code);

    void resetState();
}
