/*
 * Holds the request parameters for a password login on top of BaseLoginParameters, which receives
 * a token-like string in its constructor. fillParams always adds the encrypted password and adds
 * country, code and code_id only when they are non-empty. The object is Parcelable. countryCode is
 * neither parceled nor copied, so it survives only on the original instance.
 */
package com.melverel.user2.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.melverel.passport.util.EncodeUtils;

import java.util.HashMap;

public class NormalLoginParameters extends BaseLoginParameters implements Parcelable {

    private String password;

    private CountryCodes.CountryCode countryCode;

    private String country;

    private String code;

    private String codeId;

    public NormalLoginParameters(String uid, String password) {
        super(uid);
        this.password = password;
    }

    /**
     * The superclass gets the source's authToken, and password, country, code and codeId are
     * copied. countryCode is not copied and stays null.
     */
    public NormalLoginParameters(NormalLoginParameters from) {
        super(from.authToken);
        this.password = from.password;
        this.country = from.country;
        this.code = from.code;
        this.codeId = from.codeId;
    }

    public String getPassword() {
        return password;
    }

    public CountryCodes.CountryCode getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(CountryCodes.CountryCode countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    @Override
    protected void fillParams(HashMap<String, String> params) {
        // The password is always sent, under the key "passwd", after passing through
        // EncodeUtils.encryptPassword.
        params.put("passwd", EncodeUtils.encryptPassword(password));

        // TextUtils.isEmpty treats null and "" alike. For example, a country of "" adds no
        // "country" key.
        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }

        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }

        if (!TextUtils.isEmpty(codeId)) {
            params.put("code_id", codeId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is password, country, code, codeId, authToken, and the Parcel constructor
        // reads it back the same way. countryCode is not written.
        dest.writeString(this.password);
        dest.writeString(this.country);
        dest.writeString(this.code);
        dest.writeString(this.codeId);
        dest.writeString(this.authToken);
    }

    protected NormalLoginParameters(Parcel in) {
        // The cast selects the String-argument superclass constructor. authToken is restored from
        // the parcel afterwards, as the last field.
        super((String) null);
        this.password = in.readString();
        this.country = in.readString();
        this.code = in.readString();
        this.codeId = in.readString();
        this.authToken = in.readString();
    }

    public static final Parcelable.Creator<NormalLoginParameters> CREATOR = new Parcelable
            .Creator<NormalLoginParameters>() {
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
