/*
 * Holds the result of signing in through an external platform: platform name, nickname, avatar
 * URL, expiry, access token and user id. The fields are public and set directly by callers. The
 * class moves them across a Parcel in a fixed order.
 */
package com.main.partner.user2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdAuthInfo implements Parcelable {
    public String platform;
    public String nickName;
    public String avatarUrl;
    public long expiresAt;
    public String accessToken;
    public long userId;

    public ThirdAuthInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel layout, and the Parcel constructor must read in the same
        // sequence.
        dest.writeString(this.platform);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        dest.writeLong(this.expiresAt);
        dest.writeString(this.accessToken);
        dest.writeLong(this.userId);
    }

    /**
     * Reads fields in writeToParcel's order; expiresAt and userId are longs, so they use readLong.
     */
    protected ThirdAuthInfo(Parcel in) {
        this.platform = in.readString();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        this.expiresAt = in.readLong();
        this.accessToken = in.readString();
        this.userId = in.readLong();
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
