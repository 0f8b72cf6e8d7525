/*
 * Carries a third-party login's credentials as public fields that callers set directly: an id, a
 * token, a secret, a user name and two expiry values. It parcels them so they can pass between
 * Android components. The write and read methods share one order, with authExpireTime before
 * authUserName and authExpireAt last. Because of this, a field added or moved in one method must
 * be mirrored in the other.
 */
package com.melverel.passport.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方授权信息
 */
public class ThirdAuthInfo implements Parcelable {

    public String authId;
    public String authToken;
    public String authSecret;
    public long authExpireAt;
    public long authExpireTime;
    public String authUserName;

    public ThirdAuthInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authId);
        dest.writeString(this.authToken);
        dest.writeString(this.authSecret);
        dest.writeLong(this.authExpireTime);
        dest.writeString(this.authUserName);
        dest.writeLong(this.authExpireAt);
    }

    protected ThirdAuthInfo(Parcel in) {
        this.authId = in.readString();
        this.authToken = in.readString();
        this.authSecret = in.readString();
        this.authExpireTime = in.readLong();
        this.authUserName = in.readString();
        this.authExpireAt = in.readLong();
    }

    public static final Creator<ThirdAuthInfo> CREATOR = new Creator<ThirdAuthInfo>() {
        @Override
        public ThirdAuthInfo createFromParcel(Parcel source) {
            return new ThirdAuthInfo(source);
        }

        @Override
        public ThirdAuthInfo[] newArray(int size) {
            return new ThirdAuthInfo[size];
        }
    };
}
