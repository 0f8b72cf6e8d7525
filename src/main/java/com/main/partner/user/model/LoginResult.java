/*
 * Holds the outcome of a login call and classifies it. parseData takes one of two paths by the
 * base state: on success it builds a ContactInfo from the data, and on failure it keeps the user
 * id, mobile and close token. The is… predicates compare the base code against fixed values.
 * Several methods only delegate to another predicate, so changing one code also changes its alias.
 */
package com.main.partner.user.model;

import java.util.Iterator;

import org.json.JSONObject;

public class LoginResult extends BaseResponse {

    private String closeToken;
    private String userId;
    private String mobile;

    private ContactInfo userInfo;

    public String getCloseToken() {
        return closeToken;
    }

    public void setCloseToken(String closeToken) {
        this.closeToken = closeToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ContactInfo getUserInfo() {
        return userInfo;
    }

    public boolean hasNoUserInfo() {
        return userInfo == null;
    }

    private void setUserInfo(ContactInfo user) {
        this.userInfo = user;
    }

    public String getDisplayName() {
        return userInfo != null ? userInfo.getEmail() : null;
    }

    public boolean isTokenInvalid() {
        return getCode() == 40101004;
    }

    /**
     * With user info present, the answer depends only on isPublic and on level not being 1048575.
     * Without it, codes 40101030 and 40101014 are checked through getCode, while 40101020 is
     * checked through getErrorCode.
     */
    public boolean isRetryable() {
        if (userInfo != null) {
            return userInfo.isPublic() && (userInfo.getLevel() != 1048575);
        } else {
            return (getCode() == 40101030) || (getCode() == 40101014) || (getErrorCode() == 40101020);
        }
    }

    public boolean isVerifyRequired() {
        return getCode() == 40101010 || getCode() == 40101011;
    }

    public boolean isDeviceLimited() {
        return getCode() == 40101019;
    }

    public boolean isAccountFrozen() {
        return getCode() == 40111010;
    }

    public boolean isSmsLimited() {
        return getCode() == 40101048;
    }

    public boolean isCaptchaNeeded() {
        return getCode() == 40101012;
    }

    /**
     * The account is being closed: a close token came, with which the closing can be confirmed or
     * cancelled.
     */
    public boolean isConfirmRequired() {
        // Needs a failed state, since closeToken is only filled on the failure path, and the token
        // must be non-empty.
        return !isState() && closeToken != null && !closeToken.isEmpty();
    }

    /**
     * The methods from here to hasError only forward to another check; for example,
     * isBindMobileRequired is true exactly when the code is 40101048.
     */
    public boolean isReviewRequired() {
        return isCaptchaNeeded();
    }

    public boolean isBlocked() {
        return isAccountFrozen();
    }

    public boolean isDisabled() {
        return isTokenInvalid();
    }

    public boolean isBindMobileRequired() {
        return isSmsLimited();
    }

    public boolean isTwoStepRequired() {
        return isDeviceLimited();
    }

    public boolean hasError() {
        return !isState();
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    protected void parseData(JSONObject data) {
        // isState must already be set before this runs, because it picks which fields are kept. A
        // success never fills userId, mobile or closeToken, and a failure leaves userInfo null.
        if (isState()) {
            setUserInfo(parseUserInfo(data));
        } else {
            setUserId(data.optString("user_id"));
            setMobile(data.optString("mobile"));
            setCloseToken(data.optString("close_token"));
        }
    }

    /**
     * Copies JSON keys into ContactInfo setters one by one through opt getters. Missing strings
     * become empty strings, and each flag is true only for the value 1.
     */
    private static ContactInfo parseUserInfo(JSONObject data) {
        ContactInfo info = new ContactInfo();
        info.setName(data.optString("user_id"));
        info.setNickname(data.optString("user_name"));
        info.setAddress(data.optString("mobile"));
        info.setPhone(data.optString("country"));
        info.setAvatar(data.optString("email"));
        info.setPublic(data.optInt("bind_mobile") == 1);
        info.setFriendsOnly(data.optInt("is_vip") == 1);
        info.setLevel(data.optInt("mark"));

        info.setSearchable(data.optInt("is_chang_passwd") == 1);

        JSONObject face = data.optJSONObject("face");
        if (face != null) {
            info.setCompany(face.optString("face_s"));
            info.setTitle(face.optString("face_m"));
            info.setWebsite(face.optString("face_l"));
        }

        JSONObject cookie = data.optJSONObject("cookie");
        if (cookie != null) {
            // Each cookie entry becomes key=value; in the order the keys iterator yields them, so
            // {a:1,b:2} gives a=1;b=2; with a trailing semicolon.
            StringBuilder sb = new StringBuilder();

            for (Iterator<String> iter = cookie.keys(); iter.hasNext(); ) {
                String k = iter.next();
                String v = cookie.optString(k);
                sb.append(k).append("=").append(v).append(";");
            }

            info.setEmail(sb.toString());
        }

        info.setVisible(data.optBoolean("register"));
        return info;
    }
}
