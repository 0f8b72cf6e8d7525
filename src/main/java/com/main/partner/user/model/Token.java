/*
 * Plain holder for a token string and its remaining time, both filled by TokenResult from the
 * payload.
 */
package com.main.partner.user.model;

public class Token {
    private String token;
    /**
     * 剩余时间
     */
    private long remainingTime;

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
