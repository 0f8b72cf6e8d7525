/*
 * Holds an account-and-password login with optional country, verification code and session id, and
 * turns them into request fields in addParams. The plain password is never put in the map: only
 * PassportUrls.hashString of it is sent as passwd. The account is kept in BaseParameters and is
 * passed up through super. A copy constructor and Parcelable support hand the same values between
 * screens, but countryCode is kept only in memory.
 */
package com.main.partner.user.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.uidisk.model.CountryCodes.CountryCode;
import com.main.partner.user.util.PassportUrls;

import java.util.Map;

public class NormalLoginParameters extends BaseParameters implements android.os.Parcelable {

    private String password;
    private String verificationCode;
    private String sessionId;
    private String country;
    /**
     * Used only by its getter and setter; the copy constructor, the parcel and addParams ignore
     * it, so it is null after copying or unparceling.
     */
    private CountryCode countryCode;

    public NormalLoginParameters(String account, String password) {
        super(account);
        this.password = password;
    }

    public NormalLoginParameters(NormalLoginParameters parameters) {
        super(parameters.account);
        password = parameters.getPassword();
        country = parameters.country;
        verificationCode = parameters.verificationCode;
        sessionId = parameters.sessionId;
    }

    protected NormalLoginParameters(Parcel in) {
        // Account stays null until the last read, because writeToParcel writes it after the other
        // four strings.
        super(null);
        this.password = in.readString();
        this.country = in.readString();
        this.verificationCode = in.readString();
        this.sessionId = in.readString();
        this.account = in.readString();
    }

    public String getPassword() {
        return password;
    }

    public CountryCode getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(CountryCode code) {
        this.countryCode = code;
    }

    public void setCountry(String code) {
        this.country = code;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        params.put("passwd", PassportUrls.hashString(password));
        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        if (!TextUtils.isEmpty(verificationCode)) {
            // The verification code goes under "code" and the session id under "code_id". Both are
            // left out when empty, so a request without them sends passwd and, if set, country.
            params.put("code", verificationCode);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("code_id", sessionId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is password, country, code, session id, account, and it must match the Parcel
        // constructor.
        dest.writeString(this.password);
        dest.writeString(this.country);
        dest.writeString(this.verificationCode);
        dest.writeString(this.sessionId);
        dest.writeString(this.account);
    }

    public static final Parcelable.Creator<NormalLoginParameters> CREATOR = new Parcelable.Creator<NormalLoginParameters>() {
        @Override
        public NormalLoginParameters createFromParcel(Parcel source) {
            return new NormalLoginParameters(source);
        }

        @Override
        public NormalLoginParameters[] newArray(int size) {
            return new NormalLoginParameters[size];
        }
    };
}
