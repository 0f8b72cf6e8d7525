/*
 * Carries a third-party sign-in result, made up of the platform, an open id, and access and
 * refresh tokens with their expiry values, in public fields. It moves them through a Parcel.
 */
package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdAuthInfo
  implements Parcelable
{
  public String platform;
  public String openId;
  public String accessToken;
  public long expireTime;
  public String refreshToken;
  public long refreshExpireTime;

  public int describeContents()
  {
    return 0;
  }

  /**
   * Strings and longs are interleaved in a fixed order that the Parcel constructor mirrors.
   * Reordering or retyping either side shifts every later value.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.platform);
    dest.writeString(this.openId);
    dest.writeString(this.accessToken);
    dest.writeLong(this.expireTime);
    dest.writeString(this.refreshToken);
    dest.writeLong(this.refreshExpireTime);
  }

  public ThirdAuthInfo()
  {
  }

  /**
   * Reads in the exact order writeToParcel used: three strings, a long, a string, a long.
   */
  protected ThirdAuthInfo(Parcel in) {
    this.platform = in.readString();
    this.openId = in.readString();
    this.accessToken = in.readString();
    this.expireTime = in.readLong();
    this.refreshToken = in.readString();
    this.refreshExpireTime = in.readLong();
  }

  public static final Parcelable.Creator<ThirdAuthInfo> CREATOR = new Parcelable.Creator<ThirdAuthInfo>()
  {
    public ThirdAuthInfo createFromParcel(Parcel source)
    {
      return new ThirdAuthInfo(source);
    }

    public ThirdAuthInfo[] newArray(int size)
    {
      return new ThirdAuthInfo[size];
    }
  };
}
