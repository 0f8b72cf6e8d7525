/*
 * Holds an account's security settings parsed from JSON: bound and safe mobile, country, password
 * and two-step flags, and WeChat nickname. It also keeps bind and unbind day counts with their
 * messages. parseJson fills every field through the setters. writeToParcel and the Parcel
 * constructor move the same fields in one fixed order, with booleans stored as bytes. Callers read
 * derived answers such as hasSafeMobile or isUnbindable instead of the raw day counts.
 */
package com.main.partner.user2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class SecurityInfo extends BaseModel implements Parcelable {

    private String safeMobile;
    private String mobile;
    private String country;
    private int countryCode;
    private boolean setPwd;
    private boolean twoStep;
    private String nickName;

    /**
     * A count where zero or below means binding is expired. For example, a missing "bind_day"
     * parses as 0, so isBindExpired returns true.
     */
    private int bindDay;
    private String bindMsg;
    private boolean secretKey;
    private boolean secretKeyOld;
    /**
     * Filled from the "ubind_day" key. Zero or below makes isUnbindable true.
     */
    private int unbindDay;
    private String unbindMsg;
    private String setPwdMsg;

    public String getSetPwdMsg() {
        return setPwdMsg;
    }

    public void setSetPwdMsg(String setPwdMsg) {
        this.setPwdMsg = setPwdMsg;
    }

    public void setSecretKeyOld(boolean secretKeyOld) {
        this.secretKeyOld = secretKeyOld;
    }

    public void setSecretKey(boolean secretKey) {
        this.secretKey = secretKey;
    }

    public String getSafeMobile() {
        return safeMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountry() {
        return country;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public boolean isSetPwd() {
        return setPwd;
    }

    public void setSetPwd(boolean setPwd) {
        this.setPwd = setPwd;
    }

    /**
     * optString gives an empty string for a missing key, so an absent "safe_mobile" makes this
     * false.
     */
    public boolean hasSafeMobile() {
        return !TextUtils.isEmpty(safeMobile);
    }

    public boolean isTwoStep() {
        return twoStep;
    }

    public void setTwoStep(boolean twoStep) {
        this.twoStep = twoStep;
    }

    /**
     * Stays false when the "wechat" object is missing, because nickName is then never set.
     */
    public boolean hasNickName() {
        return !TextUtils.isEmpty(nickName);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isBindExpired() {
        return bindDay <= 0;
    }

    public String getBindMsg() {
        return bindMsg;
    }

    //是否可以解绑
    public boolean isUnbindable() {
        return unbindDay <= 0;
    }

    public String getUnbindMsg() {
        return unbindMsg;
    }

    public void setSafeMobile(String safeMobile) {
        this.safeMobile = safeMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setBindDay(int bindDay) {
        this.bindDay = bindDay;
    }

    public void setBindMsg(String bindMsg) {
        this.bindMsg = bindMsg;
    }

    public void setUnbindDay(int unbindDay) {
        this.unbindDay = unbindDay;
    }

    public void setUnbindMsg(String unbindMsg) {
        this.unbindMsg = unbindMsg;
    }

    public SecurityInfo() {
    }

    @Override
    protected void parseJson(JSONObject json) {
        // A null json leaves every field at its default: null strings, zeros and false flags.
        if (json != null) {
            //wechat
            JSONObject wechatObject = json.optJSONObject("wechat");
            // The nickname is read only from the nested "wechat" object.
            if (wechatObject != null) {
                setNickName(wechatObject.optString("nick_name"));
            }

            setSafeMobile(json.optString("safe_mobile"));
            setMobile(json.optString("mobile"));
            setCountry(json.optString("country"));
            setCountryCode(json.optInt("country_code"));
            // Only the value 1 counts as true; 0, 2 or a missing key all give false.
            setTwoStep(1 == json.optInt("two_step"));
            setBindDay(json.optInt("bind_day"));
            setBindMsg(json.optString("bind_msg"));
            setSecretKey(1 == json.optInt("secret_key"));
            setSecretKeyOld(1 == json.optInt("secret_key_old"));
            // The JSON keys are spelled "ubind_day" and "ubind_msg", not "unbind".
            setUnbindDay(json.optInt("ubind_day"));
            setUnbindMsg(json.optString("ubind_msg"));
            setSetPwd(1 == json.optInt("set_pwd"));
            setSetPwdMsg(json.optString("set_pwd_msg"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.safeMobile);
        dest.writeString(this.mobile);
        dest.writeString(this.country);
        dest.writeInt(this.countryCode);
        // Booleans are written as a byte, 1 for true and 0 for false.
        dest.writeByte(this.twoStep ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickName);
        dest.writeInt(this.bindDay);
        dest.writeString(this.bindMsg);
        dest.writeByte(this.secretKey ? (byte) 1 : (byte) 0);
        dest.writeByte(this.secretKeyOld ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unbindDay);
        dest.writeString(this.unbindMsg);
        dest.writeByte(this.setPwd ? (byte) 1 : (byte) 0);
        dest.writeString(this.setPwdMsg);
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. Any byte other than 0 counts
     * as true.
     */
    protected SecurityInfo(Parcel in) {
        this.safeMobile = in.readString();
        this.mobile = in.readString();
        this.country = in.readString();
        this.countryCode = in.readInt();
        this.twoStep = in.readByte() != 0;
        this.nickName = in.readString();
        this.bindDay = in.readInt();
        this.bindMsg = in.readString();
        this.secretKey = in.readByte() != 0;
        this.secretKeyOld = in.readByte() != 0;
        this.unbindDay = in.readInt();
        this.unbindMsg = in.readString();
        this.setPwd = in.readByte() != 0;
        this.setPwdMsg = in.readString();
    }

    public static final Creator<SecurityInfo> CREATOR = new Creator<SecurityInfo>() {
        @Override
        public SecurityInfo createFromParcel(Parcel source) {
            return new SecurityInfo(source);
        }

        @Override
        public SecurityInfo[] newArray(int size) {
            return new SecurityInfo[size];
        }
    };
}
