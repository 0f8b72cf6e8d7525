/*
 * Carries the outcome of a WeChat authorization to default-EventBus subscribers;
 * WeChatLoginManager reads it on the main thread and passes the message on as the authorization
 * code.
 */
package com.main.partner.user.event;

import de.greenrobot.event.EventBus;

//微信授权事件
public class WeChatAuthEvent {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static void post(boolean isSuccess, String message) {
        WeChatAuthEvent event = new WeChatAuthEvent();
        event.setSuccess(isSuccess);
        event.setMessage(message);
        EventBus.getDefault().post(event);
    }

    public String getMessage() {
        return message;
    }
}
