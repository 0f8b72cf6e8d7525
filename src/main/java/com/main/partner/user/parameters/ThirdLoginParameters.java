/*
 * Describes login through a third-party platform: a platform flag, a token key, an optional
 * validation code and code_id value, and third-party auth info whose open id becomes the account.
 * It can be built from a platform alone, from auth info, or as a copy. addParams always sends
 * token and flag, and sends code and code_id only when they are non-empty. Parcelable support
 * keeps all of these fields plus the account.
 */
package com.main.partner.user.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.partner.user.model.ThirdAuthInfo;

import java.util.Map;

public class ThirdLoginParameters extends BaseParameters implements Parcelable {

    private String key;
    private String platform;
    private String validateCode;
    private String chineseCode;
    private ThirdAuthInfo authInfo;

    /**
     * The account and authInfo stay null until setAuthInfo fills both.
     */
    public ThirdLoginParameters(String platform) {
        super(null);
        this.platform = platform;
    }

    public ThirdLoginParameters(ThirdAuthInfo authInfo) {
        super(authInfo.openId);
        this.platform = authInfo.platform;
        this.authInfo = authInfo;
    }

    /**
     * The copy is shallow: authInfo is the same object as in the source.
     */
    public ThirdLoginParameters(ThirdLoginParameters parameters) {
        super(parameters.getAccount());
        key = parameters.key;
        platform = parameters.platform;
        authInfo = parameters.authInfo;
        validateCode = parameters.validateCode;
        chineseCode = parameters.chineseCode;
    }

    protected ThirdLoginParameters(Parcel in) {
        super(null);
        this.key = in.readString();
        this.platform = in.readString();
        this.authInfo = in.readParcelable(ThirdAuthInfo.class.getClassLoader());
        this.validateCode = in.readString();
        this.chineseCode = in.readString();
        this.account = in.readString();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPlatform() {
        return platform;
    }

    public ThirdAuthInfo getAuthInfo() {
        return authInfo;
    }

    /**
     * authInfo must be non-null. The account is kept in step with its open id, but platform keeps
     * the value set by the constructor.
     */
    public void setAuthInfo(ThirdAuthInfo authInfo) {
        this.authInfo = authInfo;
        setAccount(authInfo.openId);
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // key is set only by setKey, the copy or the parcel; if it was never set, a null value is
        // put under "token".
        params.put("token", key);
        params.put("flag", platform);
        if (!TextUtils.isEmpty(validateCode)) {
            params.put("code", validateCode);
        }
        if (!TextUtils.isEmpty(chineseCode)) {
            params.put("code_id", chineseCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is key, platform, auth info, code, code_id value, account, and it must match the
        // Parcel constructor.
        dest.writeString(this.key);
        dest.writeString(this.platform);
        dest.writeParcelable(this.authInfo, flags);
        dest.writeString(this.validateCode);
        dest.writeString(this.chineseCode);
        dest.writeString(this.account);
    }

    public static final Parcelable.Creator<ThirdLoginParameters> CREATOR = new Parcelable.Creator<ThirdLoginParameters>() {
        @Override
        public ThirdLoginParameters createFromParcel(Parcel source) {
            return new ThirdLoginParameters(source);
        }

        @Override
        public ThirdLoginParameters[] newArray(int size) {
            return new ThirdLoginParameters[size];
        }
    };
}
