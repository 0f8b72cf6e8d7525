/*
 * Holds a third-party profile's nickname and three face strings (faceS, faceM, faceL), and passes
 * all four through a Parcel.
 */
package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;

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

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setFaceS(String faceS) {
    this.faceS = faceS;
  }

  public void setFaceM(String faceM) {
    this.faceM = faceM;
  }

  public String getFaceL() {
    return this.faceL;
  }

  public void setFaceL(String faceL) {
    this.faceL = faceL;
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * The four strings go out in a fixed order. Since all are strings, a mismatch with the
   * constructor would not fail but would silently swap values.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.nickName);
    dest.writeString(this.faceS);
    dest.writeString(this.faceM);
    dest.writeString(this.faceL);
  }

  public ThirdUserInfo()
  {
  }

  /**
   * Reads the strings back in the same order writeToParcel wrote them.
   */
  protected ThirdUserInfo(Parcel in) {
    this.nickName = in.readString();
    this.faceS = in.readString();
    this.faceM = in.readString();
    this.faceL = in.readString();
  }

  /**
   * Required by Android to rebuild instances from a Parcel; it uses the protected constructor.
   */
  public static final Parcelable.Creator<ThirdUserInfo> CREATOR = new Parcelable.Creator<ThirdUserInfo>()
  {
    public ThirdUserInfo createFromParcel(Parcel source)
    {
      return new ThirdUserInfo(source);
    }

    public ThirdUserInfo[] newArray(int size)
    {
      return new ThirdUserInfo[size];
    }
  };
}
