/*
 * Registration parameters, with the mobile number as the account. On top of the shared signed
 * fields, addParams adds the SMS code and a password generated once in the constructor. It adds
 * country and union only when they are non-empty.
 */
package com.main.partner.user.parameters;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.partner.user.util.PassportUrls;

import java.util.Map;

/**
 * 服务端接口的参数类，类似于Thrift里面的结构体，但是没有那么复杂
 */
public class RegisterParameters extends BaseParameters {

    /**
     * 手机验证码
     */
    private String code;

    /**
     * 生成的随机密码
     */
    private String password;
    private String country;
    private String union;

    /**
     * @param mobile 用户账号
     */
    public RegisterParameters(String mobile) {
        super(mobile);
        // Set once per instance, so every toParams call on the same object sends the same passwd.
        this.password = PassportUrls.formatText(10, true, true, true);
        Logger.log("注册，已生成随机密码");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // Empty or null country and union are left out entirely rather than sent as blanks.
        if(!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        if(!TextUtils.isEmpty(union)) {
            params.put("union", union);
        }
        // Always put; if setCode was never called the value is null.
        params.put("code", code);
        params.put("passwd", password);
    }
}
