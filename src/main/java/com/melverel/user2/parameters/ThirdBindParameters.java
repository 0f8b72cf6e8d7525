/*
 * Holds the request parameters for binding a third-party account, built from a ThirdAuthInfo and a
 * ThirdUserInfo. One constructor carries a forceBind flag without mobile, country or code. The
 * other carries mobile, country and code and leaves forceBind false. fillParams sends the auth
 * secret and id, the contact fields and a Base64 nickname. Parcelable state round-trips in a fixed
 * order.
 */
package com.melverel.user2.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melverel.passport.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdUserInfo;
import com.melverel.passport.util.EncodeUtils;

import java.util.HashMap;

public class ThirdBindParameters extends BaseLoginParameters implements Parcelable {

    private String mobile;

    private String country;

    private String code;

    private ThirdAuthInfo authInfo;

    private ThirdUserInfo userInfo;

    private boolean forceBind;

    /**
     * authInfo must be non-null, since its authToken is read before anything is stored. mobile,
     * country and code remain null.
     */
    public ThirdBindParameters(ThirdAuthInfo authInfo, ThirdUserInfo userInfo, boolean forceBind) {
        super(authInfo.authToken);
        this.authInfo = authInfo;
        this.userInfo = userInfo;
        this.forceBind = forceBind;
    }

    /**
     * forceBind keeps its default of false.
     */
    public ThirdBindParameters(String mobile, String country, String code, ThirdAuthInfo authInfo, ThirdUserInfo
            userInfo) {
        super(authInfo.authToken);
        this.mobile = mobile;
        this.country = country;
        this.code = code;
        this.authInfo = authInfo;
        this.userInfo = userInfo;
    }


    public boolean isForceBind() {
        return forceBind;
    }

    public ThirdAuthInfo getAuthInfo() {
        return authInfo;
    }

    public ThirdUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    protected void fillParams(HashMap<String, String> params) {
        // Unlike the optional keys in the login parameters, these three are put even when null,
        // which happens with the forceBind constructor.
        params.put("mobile", mobile);
        params.put("country", country);
        params.put("code", code);
        // The "token" key carries authSecret, not authToken, and "flag" carries authId.
        params.put("token", authInfo.authSecret);
        params.put("flag", authInfo.authId);

        // userInfo must be non-null here.
        String nickName = userInfo.nickName;
        if (!TextUtils.isEmpty(nickName)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android, before Base64
            // encoding.
            params.put("nick_name", EncodeUtils.encodeBase64(nickName.getBytes()));
        }

        // Sent as "true" even when no nick_name was added because the nickname was empty.
        params.put("is_base64", "true");

        // face_l is put even when largeFace is null.
        params.put("face_l", userInfo.largeFace);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.country);
        dest.writeString(this.code);
        dest.writeParcelable(this.authInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
        // The boolean travels as a byte: 1 for true, 0 for false, read back as nonzero means true.
        dest.writeByte(this.forceBind ? (byte) 1 : (byte) 0);
        dest.writeString(this.authToken);
    }

    /**
     * Implicitly calls the no-argument superclass constructor, and authToken is restored last to
     * match writeToParcel.
     */
    protected ThirdBindParameters(Parcel in) {
        this.mobile = in.readString();
        this.country = in.readString();
        this.code = in.readString();
        this.authInfo = in.readParcelable(ThirdAuthInfo.class.getClassLoader());
        this.userInfo = in.readParcelable(ThirdUserInfo.class.getClassLoader());
        this.forceBind = in.readByte() != 0;
        this.authToken = in.readString();
    }

    public static final Parcelable.Creator<ThirdBindParameters> CREATOR = new Parcelable.Creator<ThirdBindParameters>
            () {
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
