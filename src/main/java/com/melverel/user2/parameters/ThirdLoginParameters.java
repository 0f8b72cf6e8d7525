/*
 * Holds the request parameters for a third-party login identified by a flag string. It can be
 * built from a bare flag, from a ThirdAuthInfo, or by copying another instance. fillParams always
 * sends token and flag and sends code and code_id only when non-empty. setAuthInfo keeps the
 * inherited authToken in step with authInfo. Parcelable state round-trips in a fixed order.
 */
package com.melverel.user2.parameters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melverel.passport.model.ThirdAuthInfo;

import java.util.HashMap;

public class ThirdLoginParameters extends BaseLoginParameters implements Parcelable {

    private String token;

    private String flag;

    private ThirdAuthInfo authInfo;

    private String code;

    private String codeId;

    /**
     * No auth token and no authInfo; only the flag is known.
     */
    public ThirdLoginParameters(String flag) {
        super(null);
        this.flag = flag;
    }

    /**
     * Both flag and the superclass token come from authInfo, which must be non-null.
     */
    public ThirdLoginParameters(ThirdAuthInfo authInfo) {
        super(authInfo.authToken);
        this.flag = authInfo.authId;
        this.authInfo = authInfo;
    }

    /**
     * The copy shares the same authInfo object rather than duplicating it.
     */
    public ThirdLoginParameters(ThirdLoginParameters from) {
        super(from.getAuthToken());

        this.token = from.token;
        this.flag = from.flag;
        this.authInfo = from.authInfo;
        this.code = from.code;
        this.codeId = from.codeId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFlag() {
        return flag;
    }

    public ThirdAuthInfo getAuthInfo() {
        return this.authInfo;
    }

    /**
     * Also replaces authToken, so the two stay consistent. A null authInfo throws
     * NullPointerException.
     */
    public void setAuthInfo(ThirdAuthInfo authInfo) {
        this.authInfo = authInfo;
        setAuthToken(authInfo.authToken);
    }

    @Override
    protected void fillParams(HashMap<String, String> params) {
        // token and flag are put even when null. For example, after the flag-only constructor with
        // no setToken call, "token" maps to null.
        params.put("token", token);
        params.put("flag", flag);

        // TextUtils.isEmpty skips both null and "" values.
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
        // Order: token, flag, authInfo, code, codeId, authToken; the Parcel constructor must
        // mirror it.
        dest.writeString(this.token);
        dest.writeString(this.flag);
        dest.writeParcelable(this.authInfo, flags);
        dest.writeString(this.code);
        dest.writeString(this.codeId);
        dest.writeString(this.authToken);
    }

    protected ThirdLoginParameters(Parcel in) {
        // authToken starts null and is overwritten by the last read below.
        super((String) null);
        this.token = in.readString();
        this.flag = in.readString();
        this.authInfo = in.readParcelable(ThirdAuthInfo.class.getClassLoader());
        this.code = in.readString();
        this.codeId = in.readString();
        this.authToken = in.readString();
    }

    public static final Parcelable.Creator<ThirdLoginParameters> CREATOR = new Parcelable.Creator<ThirdLoginParameters>
            () {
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
