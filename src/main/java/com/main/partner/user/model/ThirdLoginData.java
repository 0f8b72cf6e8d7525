/*
 * Groups the auth info, user info and key result of a third-party login. Key access is
 * null-guarded, so a missing keyResult gives no valid key and a null key.
 */
package com.main.partner.user.model;

public class ThirdLoginData {

    public ThirdAuthInfo authInfo;
    public ThirdUserInfo userInfo;
    public ThirdKeyResult keyResult;

    public boolean hasValidKey() {
        // Valid means a keyResult exists and its key is non-empty by TextUtils.isEmpty.
        return keyResult != null && keyResult.hasKey();
    }

    public String getKey() {
        return keyResult != null ? keyResult.getKey() : null;
    }

    public ThirdAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(ThirdAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public ThirdUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ThirdUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ThirdKeyResult getKeyResult() {
        return keyResult;
    }

    public void setKeyResult(ThirdKeyResult keyResult) {
        this.keyResult = keyResult;
    }
}
