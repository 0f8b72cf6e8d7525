/*
 * Wraps ThirdLoginData together with a bind status and exposes its parts. Every accessor tolerates
 * a null loginData and returns null, 0 or false instead.
 */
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

    public boolean isLoggedIn() {
        // Logged in means the login data holds a non-empty key, whatever the key result's code is.
        return loginData != null && loginData.hasValidKey();
    }

    public ThirdAuthInfo getAuthInfo() {
        return loginData != null ? loginData.getAuthInfo() : null;
    }

    public ThirdUserInfo getUserInfo() {
        return loginData != null ? loginData.getUserInfo() : null;
    }

    /**
     * The code and message of the key answer, when login data with one was set; 0 and null else.
     */
    public int getErrorCode() {
        return loginData != null && loginData.getKeyResult() != null ? loginData.getKeyResult().getCode() : 0;
    }

    /**
     * Both guards are needed because either loginData or its key result may be unset.
     */
    public String getErrorMessage() {
        return loginData != null && loginData.getKeyResult() != null ? loginData.getKeyResult().getMessage() : null;
    }
}
