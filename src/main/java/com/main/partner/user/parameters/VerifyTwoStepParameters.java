/*
 * Builds a two-step verification request from the BaseParameters account, a password or
 * third-party auth info, the country and the validation code. addParams chooses the passwd source
 * by whether thirdAuthInfo is set. With auth info, it hashes the output of PassportUrls.formatText
 * and adds is_ologin; without it, it hashes the stored password. isLoginException is stored and
 * parceled but never sent.
 */
package com.main.partner.user.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.util.PassportUrls;

import java.util.Map;

public class VerifyTwoStepParameters extends BaseParameters implements Parcelable {

    private String country;
    private String password;
    private String validateCode;
    private ThirdAuthInfo thirdAuthInfo;
    private boolean isLoginException;

    public VerifyTwoStepParameters(String account) {
        super(account);
    }

    public void setValidateCode(String code) {
        validateCode = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setThirdAuthInfo(ThirdAuthInfo thirdAuthInfo) {
        this.thirdAuthInfo = thirdAuthInfo;
    }

    public boolean isLoginException() {
        return isLoginException;
    }

    public void setLoginException(boolean loginException) {
        isLoginException = loginException;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        if (thirdAuthInfo != null) {
            // On the third-party path no user password is read, so password may be null here; the
            // hashed formatText result is sent instead.
            params.put("passwd", PassportUrls.hashString(PassportUrls.formatText(10, true, true, true)));
        } else {
            params.put("passwd", PassportUrls.hashString(password));
        }
        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        // Put unconditionally, so a null validation code gives a null value under "code".
        params.put("code", validateCode);
        if (thirdAuthInfo != null) {
            // Sends the account passed to the constructor; setThirdAuthInfo does not change the
            // account.
            params.put("is_ologin", getAccount());
        }
    }

    /**
     * Account is read last, matching writeToParcel; the Parcel constructor does not pass an
     * account to super.
     */
    protected VerifyTwoStepParameters(Parcel in) {
        this.password = in.readString();
        this.country = in.readString();
        this.validateCode = in.readString();
        this.thirdAuthInfo = in.readParcelable(ThirdAuthInfo.class.getClassLoader());
        this.isLoginException = in.readByte() != 0;
        this.account = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is password, country, code, auth info, flag byte, account, and it must match the
        // Parcel constructor.
        dest.writeString(this.password);
        dest.writeString(this.country);
        dest.writeString(this.validateCode);
        dest.writeParcelable(this.thirdAuthInfo, flags);
        dest.writeByte(this.isLoginException ? (byte) 1 : (byte) 0);
        dest.writeString(this.account);
    }

    public static final Parcelable.Creator<VerifyTwoStepParameters> CREATOR = new Parcelable.Creator<VerifyTwoStepParameters>() {
        @Override
        public VerifyTwoStepParameters createFromParcel(Parcel source) {
            return new VerifyTwoStepParameters(source);
        }

        @Override
        public VerifyTwoStepParameters[] newArray(int size) {
            return new VerifyTwoStepParameters[size];
        }
    };
}
