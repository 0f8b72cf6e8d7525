package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Account security state parsed from JSON and passed between components as a Parcelable. The
 * parcel layout is positional, so writeToParcel and the Parcel constructor must list the same
 * fields in the same order.
 */
public class SecurityInfo extends BaseResponse
  implements Parcelable
{
  public static final Parcelable.Creator<SecurityInfo> CREATOR = new Parcelable.Creator<SecurityInfo>()
  {
    public SecurityInfo createFromParcel(Parcel paramParcel)
    {
      return new SecurityInfo(paramParcel);
    }

    public SecurityInfo[] newArray(int paramInt)
    {
      return new SecurityInfo[paramInt];
    }
  };
  private String safeMobile;
  private String mobile;
  private String country;
  private int countryCode;
  private boolean twoStepSwitch;
  private String weChatUserName;
  private int mobileBindRemainDay;
  private String mobileBindMessage;
  private boolean secretKeySwitch;
  private boolean secretKeyOld;
  private int unbindDay;
  private String unbindMsg;
  private boolean isSetPwd;
  private String PwdMsg;
  private String qqNickName;
  private boolean isTrustDevice;

  public boolean isTrustDevice()
  {
    return this.isTrustDevice;
  }

  public void setTrustDevice(boolean paramBoolean) {
    this.isTrustDevice = paramBoolean;
  }

  public String getPwdMsg() {
    return this.PwdMsg;
  }

  public void setPwdMsg(String paramString) {
    this.PwdMsg = paramString;
  }

  public void setSecretKeyOld(boolean paramBoolean) {
    this.secretKeyOld = paramBoolean;
  }

  public void setSecretKeySwitch(boolean paramBoolean) {
    this.secretKeySwitch = paramBoolean;
  }

  public String getSafeMobile()
  {
    return this.safeMobile;
  }

  public String getMobile() {
    return this.mobile;
  }

  public String getCountry() {
    return this.country;
  }

  public int getCountryCode() {
    return this.countryCode;
  }

  public boolean isSetPwd() {
    return this.isSetPwd;
  }

  public void setSetPwd(boolean paramBoolean) {
    this.isSetPwd = paramBoolean;
  }

  /**
   * Null and empty both count as having no safe mobile.
   */
  public boolean hasSafeMobile() {
    return !TextUtils.isEmpty(this.safeMobile);
  }

  public boolean isTwoStepSwitch() {
    return this.twoStepSwitch;
  }

  public void setTwoStepSwitch(boolean paramBoolean) {
    this.twoStepSwitch = paramBoolean;
  }

  public boolean hasWeChatUserName() {
    return !TextUtils.isEmpty(this.weChatUserName);
  }

  public String getWeChatUserName() {
    return this.weChatUserName;
  }

  public void setWeChatUserName(String paramString) {
    this.weChatUserName = paramString;
  }

  /**
   * Zero or a negative remaining-day count means binding is allowed now. A missing "bind_day"
   * parses as 0 and so reads as ready.
   */
  public boolean isMobileBindReady() {
    return this.mobileBindRemainDay <= 0;
  }

  public String getMobileBindMessage() {
    return this.mobileBindMessage;
  }

  /**
   * Same rule for "ubind_day": zero or below counts as ready, including when the field is absent.
   */
  public boolean isUnbindReady() {
    return this.unbindDay <= 0;
  }

  public String getUnbindMsg() {
    return this.unbindMsg;
  }

  public void setSafeMobile(String paramString) {
    this.safeMobile = paramString;
  }

  public void setMobile(String paramString) {
    this.mobile = paramString;
  }

  public void setCountry(String paramString) {
    this.country = paramString;
  }

  public void setCountryCode(int paramInt) {
    this.countryCode = paramInt;
  }

  public void setMobileBindRemainDay(int paramInt) {
    this.mobileBindRemainDay = paramInt;
  }

  public void setMobileBindMessage(String paramString) {
    this.mobileBindMessage = paramString;
  }

  public void setUnbindDay(int paramInt) {
    this.unbindDay = paramInt;
  }

  public void setUnbindMsg(String paramString) {
    this.unbindMsg = paramString;
  }

  public boolean hasQqNickName() {
    return !TextUtils.isEmpty(this.qqNickName);
  }

  public String getQqNickName() {
    return this.qqNickName;
  }

  public void setQqNickName(String paramString) {
    this.qqNickName = paramString;
  }

  public SecurityInfo()
  {
  }

  /**
   * A null object leaves every field at its previous value. Missing keys fall back to optString's
   * empty string, optInt's 0 and optBoolean's false.
   */
  protected void parseData(JSONObject paramJSONObject)
  {
    String str;
    if (paramJSONObject != null) {
      // The nick names are set only when their sub-object exists, so an absent "wechat" or "qq"
      // keeps whatever name was there before.
      JSONObject localJSONObject = paramJSONObject.optJSONObject("wechat");
      if (localJSONObject != null) {
        str = localJSONObject.optString("nick_name");
        setWeChatUserName(str);
      }

      localJSONObject = paramJSONObject.optJSONObject("qq");
      if (localJSONObject != null) {
        str = localJSONObject.optString("nick_name");
        setQqNickName(str);
      }

      str = paramJSONObject.optString("safe_mobile");
      setSafeMobile(str);
      str = paramJSONObject.optString("mobile");
      setMobile(str);
      str = paramJSONObject.optString("country");
      setCountry(str);
      int i = paramJSONObject.optInt("country_code");
      setCountryCode(i);
      // These flags arrive as integers and only the exact value 1 turns them on; 0, 2 or a missing
      // key all mean off.
      i = paramJSONObject.optInt("two_step");
      setTwoStepSwitch(i == 1);
      i = paramJSONObject.optInt("bind_day");
      setMobileBindRemainDay(i);
      str = paramJSONObject.optString("bind_msg");
      setMobileBindMessage(str);
      i = paramJSONObject.optInt("secret_key");
      setSecretKeySwitch(i == 1);
      i = paramJSONObject.optInt("secret_key_old");
      setSecretKeyOld(i == 1);
      i = paramJSONObject.optInt("ubind_day");
      setUnbindDay(i);
      str = paramJSONObject.optString("ubind_msg");
      setUnbindMsg(str);
      i = paramJSONObject.optInt("set_pwd");
      setSetPwd(i == 1);
      str = paramJSONObject.optString("set_pwd_msg");
      setPwdMsg(str);
      // Unlike the other flags, this one is read as a JSON boolean, not compared with 1.
      boolean bool = paramJSONObject.optBoolean("device_is_trust");
      setTrustDevice(bool);
    }
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Booleans are written as single bytes, 1 or 0. A new field must go at the same position here
   * and in the Parcel constructor, or every later field is read wrongly.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.safeMobile);
    paramParcel.writeString(this.mobile);
    paramParcel.writeString(this.country);
    paramParcel.writeInt(this.countryCode);
    paramParcel.writeByte((byte) (this.twoStepSwitch ? 1: 0));
    paramParcel.writeString(this.weChatUserName);
    paramParcel.writeInt(this.mobileBindRemainDay);
    paramParcel.writeString(this.mobileBindMessage);
    paramParcel.writeByte((byte) (this.secretKeySwitch ? 1: 0));
    paramParcel.writeByte((byte) (this.secretKeyOld ? 1: 0));
    paramParcel.writeInt(this.unbindDay);
    paramParcel.writeString(this.unbindMsg);
    paramParcel.writeByte((byte) (this.isSetPwd ? 1: 0));
    paramParcel.writeString(this.PwdMsg);
    paramParcel.writeString(this.qqNickName);
    paramParcel.writeByte((byte) (this.isTrustDevice ? 1: 0));
  }

  /**
   * Reads fields back in the order writeToParcel wrote them. Any nonzero byte becomes true.
   */
  protected SecurityInfo(Parcel paramParcel) {
    this.safeMobile = paramParcel.readString();
    this.mobile = paramParcel.readString();
    this.country = paramParcel.readString();
    this.countryCode = paramParcel.readInt();
    boolean bool2;
    if (paramParcel.readByte() != 0) {
      bool2 = true;
    } else {
      bool2 = false;
    }

    this.twoStepSwitch = bool2;
    this.weChatUserName = paramParcel.readString();
    this.mobileBindRemainDay = paramParcel.readInt();
    this.mobileBindMessage = paramParcel.readString();

    if (paramParcel.readByte() != 0) {
      bool2 = true;
    } else {
      bool2 = false;
    }

    this.secretKeySwitch = bool2;

    if (paramParcel.readByte() != 0) {
      bool2 = true;
    } else {
      bool2 = false;
    }

    this.secretKeyOld = bool2;

    this.unbindDay = paramParcel.readInt();
    this.unbindMsg = paramParcel.readString();

    if (paramParcel.readByte() != 0) {
      bool2 = true;
    } else {
      bool2 = false;
    }

    this.isSetPwd = bool2;
    this.PwdMsg = paramParcel.readString();
    this.qqNickName = paramParcel.readString();

    if (paramParcel.readByte() != 0) {
      bool2 = true;
    } else {
      bool2 = false;
    }

    this.isTrustDevice = bool2;
  }
}
