package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tokens from a third-party login with their expiry times, held in public fields.
 */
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
   * Order is platform, openId, accessToken, expireTime, refreshToken, refreshExpireTime. The
   * Parcel constructor must read in exactly this order.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.platform);
    paramParcel.writeString(this.openId);
    paramParcel.writeString(this.accessToken);
    paramParcel.writeLong(this.expireTime);
    paramParcel.writeString(this.refreshToken);
    paramParcel.writeLong(this.refreshExpireTime);
  }

  public ThirdAuthInfo()
  {
  }

  protected ThirdAuthInfo(Parcel paramParcel) {
    this.platform = paramParcel.readString();
    this.openId = paramParcel.readString();
    this.accessToken = paramParcel.readString();
    this.expireTime = paramParcel.readLong();
    this.refreshToken = paramParcel.readString();
    this.refreshExpireTime = paramParcel.readLong();
  }

  public static final Parcelable.Creator<ThirdAuthInfo> CREATOR = new Parcelable.Creator<ThirdAuthInfo>()
  {
    public ThirdAuthInfo createFromParcel(Parcel paramParcel)
    {
      return new ThirdAuthInfo(paramParcel);
    }

    public ThirdAuthInfo[] newArray(int paramInt)
    {
      return new ThirdAuthInfo[paramInt];
    }
  };
}
