/*
 * Holds an access token plus optional mobile, country and SMS code. addParams turns them into
 * request fields with a timestamp and a sign115 value. The sign is built in two steps:
 * PassportUrls.transformMessage digests the token, the time and ENCRYPTION, then the native
 * sig_calc turns that digest, together with an app context, into the value that is sent. Only the
 * four strings are parceled; the time and sign are made fresh on each addParams call.
 */
package com.main.partner.user.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.jni.sig115;
import com.common.log.Logger;
import com.main.partner.user.util.PassportUrls;

import java.util.Map;

public class QQLoginParameters extends BaseParameters implements Parcelable {

    public static final String ENCRYPTION = "YOUR_SIGN_SALT";

    private String accessToken;
    private String mobile;
    private String country;
    private String smsCode;

    public QQLoginParameters(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // Put even when null or empty; the three optional fields below are left out when empty.
        params.put("access_token", accessToken);
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.put("sms_code", smsCode);
        }
        // Whole seconds: for example, 1700000000999 ms becomes "1700000000".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("time", time);
        // Concatenated with no separator in the order token, time, salt; it reuses the same time
        // string already put under "time", so both describe the same second.
        String md5 = PassportUrls.transformMessage(accessToken + time + ENCRYPTION);
        Logger.e("time:" + time + ",md5:" + md5);
        // The request signature is computed by the native sig115 library
        sig115 sig115 = new sig115();
        // Passes the context from PassportUrls.getAppContext along with the digest; a new sig115
        // instance is made on every call.
        params.put("sign115", sig115.sig_calc(PassportUrls.getAppContext(), md5));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is token, mobile, country, SMS code, and it must match the Parcel constructor.
        dest.writeString(this.accessToken);
        dest.writeString(this.mobile);
        dest.writeString(this.country);
        dest.writeString(this.smsCode);
    }

    public QQLoginParameters() {
    }

    protected QQLoginParameters(Parcel in) {
        this.accessToken = in.readString();
        this.mobile = in.readString();
        this.country = in.readString();
        this.smsCode = in.readString();
    }

    public static final Parcelable.Creator<QQLoginParameters> CREATOR = new Parcelable.Creator<QQLoginParameters>() {
        @Override
        public QQLoginParameters createFromParcel(Parcel source) {
            return new QQLoginParameters(source);
        }

        @Override
        public QQLoginParameters[] newArray(int size) {
            return new QQLoginParameters[size];
        }
    };
}
