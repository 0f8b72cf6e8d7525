package com.main.partner.user.model;

public class ThirdLoginState {

    private ThirdLoginData loginData;
    private Account2 bindStatus;

    public void setLoginData(ThirdLoginData loginData) {
        this.loginData = loginData;
    }

    public Account2 getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(Account2 bindStatus) {
        this.bindStatus = bindStatus;
    }

    /**
     * Logged in means login data exists with a non-empty key. Auth or user info alone is not
     * enough.
     */
    public boolean isLoggedIn() {
        return loginData != null && loginData.hasValidKey();
    }

    /**
     * Returns null when no login data has been set; the same holds for getUserInfo.
     */
    public ThirdAuthInfo getAuthInfo() {
        return loginData != null ? loginData.getAuthInfo() : null;
    }

    public ThirdUserInfo getUserInfo() {
        return loginData != null ? loginData.getUserInfo() : null;
    }
}
