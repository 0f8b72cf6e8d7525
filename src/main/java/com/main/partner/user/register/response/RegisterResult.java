/*
 * Registration response that carries mobile, country, verification code, overseas flag, user id
 * and the abnormal-login flag. Its parseData reads nothing from the JSON, so these values come
 * only from the setters.
 */
package com.main.partner.user.register.response;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

public class RegisterResult extends BaseResponse {
    private String mobile;
    private String country;
    private String code;
    private boolean overseas;
    private String userId;
    private boolean abnormalLogin;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stores into this class's own code field, which is separate from the response code that
     * getCode returns from BaseResponse.
     */
    public void setVerifyCode(String code) {
        this.code = code;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Set when the server answers that this login looks unusual and must be verified further.
     */
    public void setAbnormalLogin(boolean abnormalLogin) {
        this.abnormalLogin = abnormalLogin;
    }

    /**
     * Compares the response code from BaseResponse with one fixed value; it does not look at the
     * verification code set above.
     */
    public boolean isCodeExpired() {
        return getCode() == 40100008;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {

    }
}
