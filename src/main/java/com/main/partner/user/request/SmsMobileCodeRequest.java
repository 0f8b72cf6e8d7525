/*
 * Asks the server to send an SMS code to a phone number, with an optional country and template,
 * and returns a RegisterResult stamped with that mobile and country. The request is signed: the
 * constructor takes the current time in seconds, runs mobile plus that time through
 * PassportUrls.transformMessage and the sig115 signer, and sends the time and the signature
 * together.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.jni.sig115;
import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.partner.user.register.response.RegisterResult;
import com.main.partner.user.util.PassportUrls;

/**
 * 根据手机号码下发验证码
 */
public class SmsMobileCodeRequest extends BaseAuthRequest<RegisterResult> {
    /**
     * Held so both result builders can copy the number and country into the result whichever way
     * the request ends.
     */
    private String mobile;
    private String country;

    public SmsMobileCodeRequest(Context context, String mobile, String country, String tpl) {
        super(context);
        this.mobile = mobile;
        this.country = country;
        store.put("mobile", mobile);
        // Country and tpl are only sent when non-empty; a null or "" value leaves the field out.
        if (!TextUtils.isEmpty(country)) {
            store.put("country", country);
        }
        if (!TextUtils.isEmpty(tpl)) {
            store.put("tpl", tpl);
        }
        // Unix time in whole seconds, for example 12345678 ms becomes "12345". The same string is
        // both sent as time and fed into the signature, so the two always match.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        store.put("time", time);
        // The signed input is the mobile string followed directly by the time string, passed
        // through transformMessage first; country and tpl are not part of it.
        String sig115 = new sig115().sig_calc(context, PassportUrls.transformMessage(mobile + time));
        store.put("sign115", sig115);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected RegisterResult errorMessage(int statusCode, String responseJson) {
        Logger.b("根据mobile下发验证码success：" + responseJson);
        RegisterResult result = new RegisterResult().parseJson(responseJson, statusCode);
        result.setMobile(mobile);
        result.setCountry(country);
        return result;
    }

    @Override
    protected RegisterResult parseFailure(int statusCode, String errorMessage) {
        Logger.e("根据mobile下发验证码fail, statusCode = " + statusCode + ", errorMessage = " + errorMessage);
        RegisterResult result = new RegisterResult();
        result.setState(false);
        result.setCode(statusCode);
        result.setMessage(errorMessage);
        result.setNetworkStatusCode(statusCode);
        result.setMobile(mobile);
        result.setCountry(country);
        return result;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildUrl("/code/sms/mobile");
    }
}
