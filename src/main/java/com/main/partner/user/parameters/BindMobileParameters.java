/*
 * Carries the state of a mobile-binding flow: mobile number, CountryCode, verification code and
 * cookie, plus optional nested NormalLoginParameters, ThirdBindParameters, QQLoginParameters,
 * AlipayLoginParameters and WeiboLoginParameters objects. It has no addParams and does not extend
 * BaseParameters, so it only holds values. Callers branch on the has* methods, each of which is a
 * plain null check on one nested object. Parcelable support writes each nested object with
 * writeParcelable, so that class's own CREATOR rebuilds it and a null nested object comes back as
 * null.
 */
package com.main.partner.user.parameters;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.uidisk.model.CountryCodes.CountryCode;

public class BindMobileParameters implements Parcelable {

    private String mobile;
    /**
     * A CountryCode object rather than a string, unlike the plain country strings that the nested
     * parameter classes send.
     */
    private CountryCode country;
    private String verificationCode;
    /**
     * Has no setter; it is set only by the cookie constructor, the copy constructor or the parcel.
     */
    private String cookie;
    /**
     * Each nested parameter object may be null, and a null means that path is not in play; the
     * has* methods below test exactly that.
     */
    private NormalLoginParameters normalLoginParameters;
    private ThirdBindParameters thirdBindParameters;
    private QQLoginParameters qqLoginParameters;
    private AlipayLoginParameters mAlipayLoginParameters;
    private WeiboLoginParameters mWeiboLoginParameters;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public CountryCode getCountry() {
        return country;
    }

    public void setCountry(CountryCode country) {
        this.country = country;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getCookie() {
        return cookie;
    }

    public NormalLoginParameters getNormalLoginParameters() {
        return normalLoginParameters;
    }

    public void setNormalLoginParameters(NormalLoginParameters normalLoginParameters) {
        this.normalLoginParameters = normalLoginParameters;
    }

    public void setThirdBindParameters(ThirdBindParameters parameters) {
        this.thirdBindParameters = parameters;
    }

    public ThirdBindParameters getThirdBindParameters() {
        return thirdBindParameters;
    }

    public QQLoginParameters getQqLoginParameters() {
        return qqLoginParameters;
    }

    public AlipayLoginParameters getAlipayLoginParameters() {
        return mAlipayLoginParameters;
    }

    public WeiboLoginParameters getWeiboLoginParameters() {
        return mWeiboLoginParameters;
    }

    public void setQqLoginParameters(QQLoginParameters qqLoginParameters) {
        this.qqLoginParameters = qqLoginParameters;
    }

    public void setAlipayLoginParameters(AlipayLoginParameters parameters) {
        this.mAlipayLoginParameters = parameters;
    }

    public void setWeiboLoginParameters(WeiboLoginParameters parameters) {
        this.mWeiboLoginParameters = parameters;
    }

    public boolean hasNormalLoginParameters() {
        return normalLoginParameters != null;
    }

    public boolean hasThirdBindParameters() {
        return thirdBindParameters != null;
    }

    public boolean hasQqLoginParameters() {
        return qqLoginParameters != null;
    }

    public boolean hasAlipayLoginParameters() {
        return mAlipayLoginParameters != null;
    }

    public boolean hasWeiboLoginParameters() {
        return mWeiboLoginParameters != null;
    }

    /**
     * True when the normal-login and third-party-bind objects are both null. The QQ, Alipay and
     * Weibo objects are not checked, so an instance that holds only one of those still returns
     * true.
     */
    public boolean hasNoNormalOrThirdLogin() {
        return normalLoginParameters == null && thirdBindParameters == null;
    }

    public BindMobileParameters() {
    }

    /**
     * Copies only the cookie and a deep copy of the normal login parameters. Mobile, country,
     * verification code and the other nested objects stay null here, and the argument must be
     * non-null.
     */
    public BindMobileParameters(BindMobileParameters parameters) {
        cookie = parameters.getCookie();
        if (parameters.normalLoginParameters != null) {
            // Built with the NormalLoginParameters copy constructor, so the new instance does not
            // share that object with the source.
            normalLoginParameters = new NormalLoginParameters(parameters.normalLoginParameters);
        }
    }

    public BindMobileParameters(String cookie) {
        this.cookie = cookie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        // writeParcelable records the object's class along with its data, or a null marker, so the
        // reads below need a class loader that can resolve that class.
        dest.writeParcelable(this.country, flags);
        dest.writeString(this.verificationCode);
        dest.writeString(this.cookie);
        dest.writeParcelable(this.normalLoginParameters, flags);
        dest.writeParcelable(this.thirdBindParameters, flags);
        dest.writeParcelable(this.qqLoginParameters, flags);
        dest.writeParcelable(this.mAlipayLoginParameters, flags);
        dest.writeParcelable(this.mWeiboLoginParameters, flags);
    }

    protected BindMobileParameters(Parcel in) {
        this.mobile = in.readString();
        // Reads follow the write order exactly; each nested read passes its expected type's class
        // loader so the written class can be resolved.
        this.country = in.readParcelable(CountryCode.class.getClassLoader());
        this.verificationCode = in.readString();
        this.cookie = in.readString();
        this.normalLoginParameters = in.readParcelable(NormalLoginParameters.class.getClassLoader());
        this.thirdBindParameters = in.readParcelable(ThirdBindParameters.class.getClassLoader());
        this.qqLoginParameters = in.readParcelable(QQLoginParameters.class.getClassLoader());
        this.mAlipayLoginParameters = in.readParcelable(AlipayLoginParameters.class.getClassLoader());
        this.mWeiboLoginParameters = in.readParcelable(WeiboLoginParameters.class.getClassLoader());
    }

    public static final Parcelable.Creator<BindMobileParameters> CREATOR = new Parcelable.Creator<BindMobileParameters>() {
        @Override
        public BindMobileParameters createFromParcel(Parcel source) {
            return new BindMobileParameters(source);
        }

        @Override
        public BindMobileParameters[] newArray(int size) {
            return new BindMobileParameters[size];
        }
    };
}
