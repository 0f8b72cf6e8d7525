/*
 * Weibo login parameters that can also travel between Android components as a Parcelable.
 * addParams sends the access token, plus mobile, country and SMS code when non-empty, and a time
 * that replaces the one the base class already put. The Parcel form carries only accessToken,
 * mobile, country and smsCode, so a recreated instance has a null inherited account. ENCRYPTION is
 * also appended to the signed message in SignedAccessParameters.
 */
package com.main.partner.user.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

/**
 * 服务端接口的参数类，类似于Thrift里面的结构体，但是没有那么复杂
 */
public class WeiboLoginParameters extends BaseParameters implements Parcelable {
    public static final String ENCRYPTION = "YOUR_SIGN_SALT";

    /** access_token 登陆授权 */
    private String accessToken;
    //手机号
    //def      : null,
    private String mobile;
    //国家区号
    //def      : null,
    private String country;
    //验证码
    //def      : null,
    private String smsCode;
    /**
     * Passes no account to the base class, so account stays null unless setAccount is called.
     */
    public WeiboLoginParameters(String accessToken) {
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
        params.put("access_token", accessToken);
        if(!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if(!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        if(!TextUtils.isEmpty(smsCode)) {
            params.put("sms_code", smsCode);
        }
        // Read from the clock again after the base timestamp, so it can be one second later than
        // the value the base class signed.
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor; reordering either
     * one swaps fields on restore.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessToken);
        dest.writeString(this.mobile);
        dest.writeString(this.country);
        dest.writeString(this.smsCode);
    }

    public WeiboLoginParameters() {
    }

    protected WeiboLoginParameters(Parcel in) {
        this.accessToken = in.readString();
        this.mobile = in.readString();
        this.country = in.readString();
        this.smsCode = in.readString();
    }

    /**
     * Required by the Parcelable contract; the platform looks up this static field to rebuild
     * instances from a Parcel.
     */
    public static final Creator<WeiboLoginParameters> CREATOR = new Creator<WeiboLoginParameters>() {
        @Override
        public WeiboLoginParameters createFromParcel(Parcel source) {
            return new WeiboLoginParameters(source);
        }

        @Override
        public WeiboLoginParameters[] newArray(int size) {
            return new WeiboLoginParameters[size];
        }
    };
}
