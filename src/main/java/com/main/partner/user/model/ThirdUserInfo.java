package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile from a third-party account: a nick name and the faceS, faceM and faceL strings.
 */
public class ThirdUserInfo
  implements Parcelable
{
  private String nickName;
  private String faceS;
  private String faceM;
  private String faceL;

  public String getNickName()
  {
    return this.nickName; }

  public void setNickName(String paramString) {
    this.nickName = paramString;
  }

  public void setFaceS(String paramString) {
    this.faceS = paramString;
  }

  public void setFaceM(String paramString) {
    this.faceM = paramString;
  }

  public String getFaceL() {
    return this.faceL;
  }

  public void setFaceL(String paramString) {
    this.faceL = paramString;
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * All four values are strings written in declaration order, and the Parcel constructor reads
   * them back the same way. Swapping two lines on one side would silently exchange their values
   * without any error.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.nickName);
    paramParcel.writeString(this.faceS);
    paramParcel.writeString(this.faceM);
    paramParcel.writeString(this.faceL);
  }

  public ThirdUserInfo()
  {
  }

  protected ThirdUserInfo(Parcel paramParcel) {
    this.nickName = paramParcel.readString();
    this.faceS = paramParcel.readString();
    this.faceM = paramParcel.readString();
    this.faceL = paramParcel.readString();
  }

  public static final Parcelable.Creator<ThirdUserInfo> CREATOR = new Parcelable.Creator<ThirdUserInfo>()
  {
    public ThirdUserInfo createFromParcel(Parcel paramParcel)
    {
      return new ThirdUserInfo(paramParcel);
    }

    public ThirdUserInfo[] newArray(int paramInt)
    {
      return new ThirdUserInfo[paramInt];
    }
  };
}
