/*
 * Holds an authorization outcome made of a success flag, a message and a token. It has no post
 * helper, so senders build it with the constructor and post it themselves.
 */
package com.main.partner.user.event;

/**
 * 授权结果事件
 */
public class AuthResultEvent {

    private boolean success;

    private String message;

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The constructor fills every field through the setters, and the state argument becomes
     * success.
     */
    public AuthResultEvent(boolean state, String message, String token) {
        setSuccess(state);
        setMessage(message);
        setToken(token);
    }
}
