package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Carries the "token" returned after setting or resetting the safe key. The token is the only
 * field parceled.
 */
public class SettingAndResetSafeKeyResult extends BaseResponse
  implements Parcelable
{
  String token;

  /**
   * Expects a non-null object. A missing "token" becomes optString's empty string.
   */
  protected void parseData(JSONObject paramJSONObject)
  {
    String str = paramJSONObject.optString("token");
    setToken(str);
  }

  public String getToken()
  {
    return this.token;
  }

  public void setToken(String paramString) {
    this.token = paramString;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.token);
  }

  public SettingAndResetSafeKeyResult()
  {
  }

  protected SettingAndResetSafeKeyResult(Parcel paramParcel)
  {
    this.token = paramParcel.readString();
  }

  public static final Parcelable.Creator<SettingAndResetSafeKeyResult> CREATOR = new Parcelable.Creator<SettingAndResetSafeKeyResult>()
  {
    public SettingAndResetSafeKeyResult createFromParcel(Parcel paramParcel)
    {
      return new SettingAndResetSafeKeyResult(paramParcel);
    }

    public SettingAndResetSafeKeyResult[] newArray(int paramInt)
    {
      return new SettingAndResetSafeKeyResult[paramInt];
    }
  };
}
