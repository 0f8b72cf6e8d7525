/*
 * Holds an account's security settings, parsed from a server JSON object and passed between
 * Android components as a Parcelable. The settings are a safe and a regular mobile number with
 * country, two-step and secret-key flags, a linked WeChat nickname, whether a password is set, and
 * bind and unbind day counts with their messages. parseJson fills the fields, and missing keys
 * fall back to the org.json defaults of an empty string or 0. writeToParcel and the Parcel
 * constructor must keep the same field order and encodings, or every later field is read back
 * shifted.
 */
package com.melverel.passport.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class SecurityInfo extends BaseSecurityInfo implements Parcelable {

    private String safeMobile;

    private String mobile;

    private String country;

    private int countryCode;

    /**
     * True only when the JSON "two_step" value is exactly 1; a missing key (0) or any other number
     * gives false.
     */
    private boolean twoStep;

    private boolean secretKey;

    private boolean secretKeyOld;

    private String wechatNickName;

    private boolean pwdSet;

    private String bindMsg;
    /**
     * Day count from "bind_day"; zero or below, including the 0 given for a missing key, makes
     * isBindDayExpired return true.
     */
    private int bindDay;
    /**
     * Read from the key "ubind_day", and follows the same rule: zero or below counts as expired.
     */
    private int unbindDay;
    private String unbindMsg;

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

    public boolean isPwdSet() {
        return pwdSet;
    }

    public void setPwdSet(boolean pwdSet) {
        this.pwdSet = pwdSet;
    }

    /**
     * A response without "safe_mobile" stores the empty string that optString returns, so this
     * reports false in that case as well as for null.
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

    public boolean hasWechatNickName() {
        return !TextUtils.isEmpty(wechatNickName);
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public boolean isBindDayExpired() {
        return bindDay <= 0;
    }

    public String getBindMsg() {
        return bindMsg;
    }

    public boolean isUnbindDayExpired() {
        return unbindDay <= 0;
    }

    public int getUnbindDay() {
        return unbindDay;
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
        // A null object leaves every field as it was, so fields from an earlier parse survive.
        if (json != null) {
            // "wechat" is optional, and when it is absent wechatNickName keeps its previous value
            // instead of being cleared.
            JSONObject wechat = json.optJSONObject("wechat");
            if (wechat != null) {
                setWechatNickName(wechat.optString("nick_name"));
            }
            setSafeMobile(json.optString("safe_mobile"));
            setMobile(json.optString("mobile"));
            setCountry(json.optString("country"));
            setCountryCode(json.optInt("country_code"));
            // Flags arrive as integers, and only exactly 1 means true, so a value of 2 or a
            // missing key gives false.
            setTwoStep(json.optInt("two_step") == 1);
            setBindDay(json.optInt("bind_day"));
            setBindMsg(json.optString("bind_msg"));
            setSecretKey(json.optInt("secret_key") == 1);
            setSecretKeyOld(json.optInt("secret_key_old") == 1);
            setUnbindDay(json.optInt("ubind_day"));
            setUnbindMsg(json.optString("ubind_msg"));
            setPwdSet(json.optInt("set_pwd") == 1);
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
        // Booleans are written as one byte each, and the constructor turns them back with "!= 0".
        dest.writeByte(this.twoStep ? (byte) 1 : (byte) 0);
        dest.writeString(this.wechatNickName);
        dest.writeInt(this.bindDay);
        dest.writeString(this.bindMsg);
        dest.writeByte(this.secretKey ? (byte) 1 : (byte) 0);
        dest.writeByte(this.secretKeyOld ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unbindDay);
        dest.writeString(this.unbindMsg);
        // Unlike the other flags, pwdSet is written as a full int, so the constructor must read it
        // with readInt or all later reads would misalign.
        dest.writeInt(this.pwdSet ? 1 : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so adding a field means
     * inserting it at the same position in both methods.
     */
    protected SecurityInfo(Parcel in) {
        this.safeMobile = in.readString();
        this.mobile = in.readString();
        this.country = in.readString();
        this.countryCode = in.readInt();
        this.twoStep = in.readByte() != 0;
        this.wechatNickName = in.readString();
        this.bindDay = in.readInt();
        this.bindMsg = in.readString();
        this.secretKey = in.readByte() != 0;
        this.secretKeyOld = in.readByte() != 0;
        this.unbindDay = in.readInt();
        this.unbindMsg = in.readString();
        this.pwdSet = in.readInt() == 1;
    }

    /**
     * Android uses this to rebuild instances and arrays when unparcelling.
     */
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
