/*
 * Response model that keeps only the "token" string from the data object and can pass it through a
 * Parcel as a single string.
 */
package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SettingAndResetSafeKeyResult extends BaseResponse
  implements Parcelable
{
  String token;

  protected void parseData(JSONObject json)
  {
    // optString returns an empty string when "token" is absent, so after parsing getToken gives ""
    // rather than null.
    String str = json.optString("token");
    setToken(str);
  }

  public String getToken()
  {
    return this.token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.token);
  }

  public SettingAndResetSafeKeyResult()
  {
  }

  /**
   * Reads back the one string that writeToParcel wrote.
   */
  protected SettingAndResetSafeKeyResult(Parcel in)
  {
    this.token = in.readString();
  }

  public static final Parcelable.Creator<SettingAndResetSafeKeyResult> CREATOR = new Parcelable.Creator<SettingAndResetSafeKeyResult>()
  {
    public SettingAndResetSafeKeyResult createFromParcel(Parcel source)
    {
      return new SettingAndResetSafeKeyResult(source);
    }

    public SettingAndResetSafeKeyResult[] newArray(int size)
    {
      return new SettingAndResetSafeKeyResult[size];
    }
  };
}
