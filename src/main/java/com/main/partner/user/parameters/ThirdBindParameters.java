/*
 * Describes binding a third-party account to a mobile number. It holds auth info (open id, access
 * token, platform) and user info from the third party, plus mobile, country and validation code.
 * The open id becomes the BaseParameters account in both public constructors. addParams sends the
 * mobile fields, the token and platform as token/flag, the encoded nickname and the getFaceL
 * value. The second constructor sets only the auth and user info and the isLogin flag.
 */
package com.main.partner.user.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdUserInfo;
import com.main.partner.user.util.PassportUrls;

import java.util.Map;

public class ThirdBindParameters extends BaseParameters implements Parcelable {

    private ThirdAuthInfo mAuthInfo;
    private ThirdUserInfo mUserInfo;
    private String mMobile;
    private String country;
    private String mValidateCode;
    private boolean isLogin;

    /**
     * authInfo must be non-null, because its openId is read in the super call before any field is
     * set.
     */
    public ThirdBindParameters(String mobile, String country, String validateCode, ThirdAuthInfo authInfo, ThirdUserInfo userInfo) {
        super(authInfo.openId);
        this.mMobile = mobile;
        this.country = country;
        this.mValidateCode = validateCode;
        this.mAuthInfo = authInfo;
        this.mUserInfo = userInfo;
    }

    /**
     * Mobile, country and validation code stay null here, so addParams puts null under those three
     * keys.
     */
    public ThirdBindParameters(ThirdAuthInfo authInfo, ThirdUserInfo userInfo, boolean isLogin) {
        super(authInfo.openId);
        this.mAuthInfo = authInfo;
        this.mUserInfo = userInfo;
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public ThirdAuthInfo getAuthInfo() {
        return mAuthInfo;
    }

    public ThirdUserInfo getUserInfo() {
        return mUserInfo;
    }

    @Override
    protected void addParams(Map<String, String> params) {
        // These fields, token, flag and face_l are put without empty checks, and mAuthInfo and
        // mUserInfo are dereferenced, so both must be non-null when this runs.
        params.put("mobile", mMobile);
        params.put("country", country);
        params.put("code", mValidateCode);
        params.put("token", mAuthInfo.accessToken);
        params.put("flag", mAuthInfo.platform);
        String nickName = mUserInfo.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            // getBytes uses the platform default charset, UTF-8 on Android, before
            // PassportUrls.encodeBytes.
            params.put("nick_name", PassportUrls.encodeBytes(nickName.getBytes()));
        }
        // Sent even when the nickname was skipped as empty.
        params.put("is_base64", "true");
        params.put("face_l", mUserInfo.getFaceL());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMobile);
        dest.writeString(this.country);
        dest.writeString(this.mValidateCode);
        dest.writeParcelable(this.mAuthInfo, flags);
        dest.writeParcelable(this.mUserInfo, flags);
        // isLogin is stored as one byte, 1 or 0, and the Parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.account);
    }

    /**
     * Reads in the same order as writeToParcel, with the account last.
     */
    protected ThirdBindParameters(Parcel in) {
        this.mMobile = in.readString();
        this.country = in.readString();
        this.mValidateCode = in.readString();
        this.mAuthInfo = in.readParcelable(ThirdAuthInfo.class.getClassLoader());
        this.mUserInfo = in.readParcelable(ThirdUserInfo.class.getClassLoader());
        this.isLogin = in.readByte() != 0;
        this.account = in.readString();
    }

    public static final Parcelable.Creator<ThirdBindParameters> CREATOR = new Parcelable.Creator<ThirdBindParameters>() {
        @Override
        public ThirdBindParameters createFromParcel(Parcel source) {
            return new ThirdBindParameters(source);
        }

        @Override
        public ThirdBindParameters[] newArray(int size) {
            return new ThirdBindParameters[size];
        }
    };
}
