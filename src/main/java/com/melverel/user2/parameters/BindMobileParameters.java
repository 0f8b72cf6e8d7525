/*
 * Holds the data for binding a mobile number: token, country, flag and mobile. It may also hold a
 * nested NormalLoginParameters or ThirdBindParameters that says which login flow the binding
 * continues. The object is Parcelable, so writeToParcel and the Parcel constructor must keep the
 * same field order. isEmpty and the has- methods look only at the two nested objects.
 */
package com.melverel.user2.parameters;

import android.os.Parcel;
import android.os.Parcelable;

public class BindMobileParameters implements Parcelable {

    private String token;

    private String country;

    private String flag;

    private String mobile;

    private NormalLoginParameters normalLoginParameters;

    private ThirdBindParameters thirdBindParameters;

    public BindMobileParameters() {
    }

    /**
     * Copies only mobile and a fresh NormalLoginParameters. Token, country, flag and
     * thirdBindParameters stay null in the copy, and a null argument throws NullPointerException.
     */
    public BindMobileParameters(BindMobileParameters parameter) {
        this.mobile = parameter.getMobile();

        if (parameter.normalLoginParameters != null) {
            this.normalLoginParameters = new NormalLoginParameters(parameter.normalLoginParameters);
        }
    }

    public BindMobileParameters(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMobile() {
        return mobile;
    }

    public NormalLoginParameters getNormalLoginParameters() {
        return normalLoginParameters;
    }

    public void setNormalLoginParameters(NormalLoginParameters normalLoginParameters) {
        this.normalLoginParameters = normalLoginParameters;
    }

    public void setThirdBindParameters(ThirdBindParameters thirdBindParameters) {
        this.thirdBindParameters = thirdBindParameters;
    }

    public ThirdBindParameters getThirdBindParameters() {
        return thirdBindParameters;
    }

    public boolean hasNormalLoginParameters() {
        return this.normalLoginParameters != null;
    }

    public boolean hasThirdBindParameters() {
        return this.thirdBindParameters != null;
    }

    /**
     * Ignores the string fields. For example, an object built with only a mobile number still
     * reports empty.
     */
    public boolean isEmpty() {
        return this.normalLoginParameters == null && this.thirdBindParameters == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.country);
        dest.writeString(this.flag);
        dest.writeString(this.mobile);
        // writeParcelable records the class name along with the contents, so a null nested object
        // is written as null and read back as null.
        dest.writeParcelable(this.normalLoginParameters, flags);
        dest.writeParcelable(this.thirdBindParameters, flags);
    }

    /**
     * Reads in exactly the order of writeToParcel: four strings, then the normal-login and
     * third-bind objects.
     */
    protected BindMobileParameters(Parcel in) {
        this.token = in.readString();
        this.country = in.readString();
        this.flag = in.readString();
        this.mobile = in.readString();
        // The nested type's class loader is used to resolve the class name written by
        // writeParcelable.
        this.normalLoginParameters = in.readParcelable(NormalLoginParameters.class.getClassLoader());
        this.thirdBindParameters = in.readParcelable(ThirdBindParameters.class.getClassLoader());
    }

    public static final Parcelable.Creator<BindMobileParameters> CREATOR =
            new Parcelable.Creator<BindMobileParameters>() {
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
