/*
 * Password-reset parameters built on the shared signed fields: new_password is always sent, while
 * country, code and mobile go in only when non-empty.
 */
package com.main.partner.user.parameters;

import android.text.TextUtils;

import java.util.Map;

/**
 * 服务端接口的参数类，类似于Thrift里面的结构体，但是没有那么复杂
 */
public class ResetPasswordParameters extends BaseParameters {

    /**
     * 手机验证码
     */
    private String code;
    private String newPassword;
    private String country;
    private String mobile;


    /**
     * @param mobile 用户账号
     */
    public ResetPasswordParameters(String mobile) {
        super(mobile);
        // Keeps a second copy of the account so it can also be sent under the "mobile" key next to
        // the base "account" key.
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // Put unconditionally; if setNewPassword was never called the value is null.
        params.put("new_password", newPassword);
        if(!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        if(!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        if(!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
    }
}
