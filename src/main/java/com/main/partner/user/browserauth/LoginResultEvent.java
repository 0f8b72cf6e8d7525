/*
 * Wraps a LoginResponse and posts it on the default EventBus, where BrowserAuthActivity's handler
 * receives it.
 */
package com.main.partner.user.browserauth;

import de.greenrobot.event.EventBus;

public class LoginResultEvent {
    LoginResponse response;

    /**
     * 登录签名结果事件
     *
     * @param response loginResult
     */
    public LoginResultEvent(LoginResponse response) {
        this.response = response;
    }

    public LoginResponse getResponse() {
        return response;
    }

    /**
     * Each call posts a new event instance.
     */
    public static void post(LoginResponse response) {
        EventBus.getDefault().post(new LoginResultEvent(response));
    }
}
