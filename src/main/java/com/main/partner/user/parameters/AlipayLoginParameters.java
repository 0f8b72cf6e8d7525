/*
 * Holds an auth code plus optional mobile, country and SMS code for a login request. addParams
 * turns them into request fields: auth_code is always sent, each optional field is added only when
 * non-empty, and the current time in whole seconds is stamped. Parcelable support carries the four
 * strings between Android components in a fixed order that writeToParcel and the Parcel
 * constructor must keep in step.
 */
package com.main.partner.user.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

public class AlipayLoginParameters extends BaseParameters implements Parcelable {

    public static final String ENCRYPTION = "YOUR_SIGN_SALT";

    private String authCode;
    private String mobile;
    private String country;
    private String smsCode;

    public AlipayLoginParameters(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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
        // Put even when null or empty, unlike the three optional fields below, which are left out
        // when empty.
        params.put("auth_code", this.authCode);
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.put("sms_code", smsCode);
        }
        // Seconds since the epoch: for example, 1700000000123 ms / 1000 gives "1700000000",
        // because integer division drops the milliseconds.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("time", time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as auth code, mobile, country, SMS code; the Parcel constructor reads in the
        // same order, so reordering only one side would shift every field into the wrong slot.
        dest.writeString(this.authCode);
        dest.writeString(this.mobile);
        dest.writeString(this.country);
        dest.writeString(this.smsCode);
    }

    /**
     * Leaves every field null, including authCode, which addParams still puts under auth_code.
     */
    public AlipayLoginParameters() {
    }

    protected AlipayLoginParameters(Parcel in) {
        this.authCode = in.readString();
        this.mobile = in.readString();
        this.country = in.readString();
        this.smsCode = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AlipayLoginParameters> CREATOR = new Parcelable.Creator<AlipayLoginParameters>() {
        @Override
        public AlipayLoginParameters createFromParcel(Parcel source) {
            return new AlipayLoginParameters(source);
        }

        @Override
        public AlipayLoginParameters[] newArray(int size) {
            return new AlipayLoginParameters[size];
        }
    };
}
