package com.sina.weibo.sdk.auth;

/*
 * Stand-in for the Weibo SDK (the version whose calls this app makes is not served): a plain replacement written from
 * this app's calls. With no Weibo app on the device, nothing is sent and nothing is authorised.
 */

public class Oauth2AccessToken {
    private String uid;
    private String accessToken;
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
