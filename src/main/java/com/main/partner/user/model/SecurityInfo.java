/*
 * Holds an account's security state as read from a response's data object: the bound phone and its
 * country, linked WeChat and QQ nicknames, two-step and secret-key switches, password status, day
 * counts before a phone may be bound or unbound, and whether the device is trusted. parseData
 * fills each field through its setter and turns integer flags equal to 1 into booleans. The object
 * can also be sent through a Parcel. writeToParcel and the Parcel constructor read fields back by
 * position only, so both must keep the same order and types.
 */
package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class SecurityInfo extends BaseResponse
  implements Parcelable
{
  /**
   * Android uses this to unparcel; it delegates to the protected Parcel constructor.
   */
  public static final Parcelable.Creator<SecurityInfo> CREATOR = new Parcelable.Creator<SecurityInfo>()
  {
    public SecurityInfo createFromParcel(Parcel source)
    {
      return new SecurityInfo(source);
    }

    public SecurityInfo[] newArray(int size)
    {
      return new SecurityInfo[size];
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

  public void setTrustDevice(boolean trustDevice) {
    this.isTrustDevice = trustDevice;
  }

  public String getPwdMsg() {
    return this.PwdMsg;
  }

  public void setPwdMsg(String pwdMsg) {
    this.PwdMsg = pwdMsg;
  }

  public void setSecretKeyOld(boolean secretKeyOld) {
    this.secretKeyOld = secretKeyOld;
  }

  public void setSecretKeySwitch(boolean secretKeySwitch) {
    this.secretKeySwitch = secretKeySwitch;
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

  public void setSetPwd(boolean setPwd) {
    this.isSetPwd = setPwd;
  }

  /**
   * After parseData, a missing "safe_mobile" key yields an empty string from optString, so this
   * returns false.
   */
  public boolean hasSafeMobile() {
    return !TextUtils.isEmpty(this.safeMobile);
  }

  public boolean isTwoStepSwitch() {
    return this.twoStepSwitch;
  }

  public void setTwoStepSwitch(boolean twoStepSwitch) {
    this.twoStepSwitch = twoStepSwitch;
  }

  public boolean hasWeChatUserName() {
    return !TextUtils.isEmpty(this.weChatUserName);
  }

  public String getWeChatUserName() {
    return this.weChatUserName;
  }

  public void setWeChatUserName(String weChatUserName) {
    this.weChatUserName = weChatUserName;
  }

  /**
   * True once the remaining day count is 0 or below. For example, bind_day 3 gives false, while 0
   * or a missing key gives true.
   */
  public boolean isMobileBindReady() {
    return this.mobileBindRemainDay <= 0;
  }

  public String getMobileBindMessage() {
    return this.mobileBindMessage;
  }

  /**
   * Same rule as isMobileBindReady, applied to the "ubind_day" count.
   */
  public boolean isUnbindReady() {
    return this.unbindDay <= 0;
  }

  public String getUnbindMsg() {
    return this.unbindMsg;
  }

  public void setSafeMobile(String safeMobile) {
    this.safeMobile = safeMobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setCountryCode(int countryCode) {
    this.countryCode = countryCode;
  }

  public void setMobileBindRemainDay(int mobileBindRemainDay) {
    this.mobileBindRemainDay = mobileBindRemainDay;
  }

  public void setMobileBindMessage(String mobileBindMessage) {
    this.mobileBindMessage = mobileBindMessage;
  }

  public void setUnbindDay(int unbindDay) {
    this.unbindDay = unbindDay;
  }

  public void setUnbindMsg(String unbindMsg) {
    this.unbindMsg = unbindMsg;
  }

  public boolean hasQqNickName() {
    return !TextUtils.isEmpty(this.qqNickName);
  }

  public String getQqNickName() {
    return this.qqNickName;
  }

  public void setQqNickName(String qqNickName) {
    this.qqNickName = qqNickName;
  }

  public SecurityInfo()
  {
  }

  /**
   * With a null object every field keeps its current value. Missing keys give "" from optString
   * and 0 from optInt, so switches read as off and both day counts read as ready.
   */
  protected void parseData(JSONObject json)
  {
    String str;
    if (json != null) {
      // The nicknames are set only when the nested object exists. Otherwise the field keeps its
      // prior value, which is null on a new instance. A nested object without "nick_name" gives an
      // empty string, so has...NickName still reports false.
      JSONObject localJSONObject = json.optJSONObject("wechat");
      if (localJSONObject != null) {
        str = localJSONObject.optString("nick_name");
        setWeChatUserName(str);
      }

      localJSONObject = json.optJSONObject("qq");
      if (localJSONObject != null) {
        str = localJSONObject.optString("nick_name");
        setQqNickName(str);
      }

      str = json.optString("safe_mobile");
      setSafeMobile(str);
      str = json.optString("mobile");
      setMobile(str);
      str = json.optString("country");
      setCountry(str);
      int i = json.optInt("country_code");
      setCountryCode(i);
      // Only exactly 1 turns the switch on; 0, 2 or a missing key all give false.
      i = json.optInt("two_step");
      setTwoStepSwitch(i == 1);
      i = json.optInt("bind_day");
      setMobileBindRemainDay(i);
      str = json.optString("bind_msg");
      setMobileBindMessage(str);
      i = json.optInt("secret_key");
      setSecretKeySwitch(i == 1);
      i = json.optInt("secret_key_old");
      setSecretKeyOld(i == 1);
      i = json.optInt("ubind_day");
      setUnbindDay(i);
      str = json.optString("ubind_msg");
      setUnbindMsg(str);
      i = json.optInt("set_pwd");
      setSetPwd(i == 1);
      str = json.optString("set_pwd_msg");
      setPwdMsg(str);
      // Read as a JSON boolean, unlike the integer flags above. A numeric 1 here does not count as
      // true, while the strings "true" and "false" are accepted.
      boolean trustDevice = json.optBoolean("device_is_trust");
      setTrustDevice(trustDevice);
    }
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Each boolean goes out as a single byte, 1 or 0, between the strings and ints, in the exact
   * order the Parcel constructor reads them.
   */
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.safeMobile);
    dest.writeString(this.mobile);
    dest.writeString(this.country);
    dest.writeInt(this.countryCode);
    dest.writeByte((byte) (this.twoStepSwitch ? 1: 0));
    dest.writeString(this.weChatUserName);
    dest.writeInt(this.mobileBindRemainDay);
    dest.writeString(this.mobileBindMessage);
    dest.writeByte((byte) (this.secretKeySwitch ? 1: 0));
    dest.writeByte((byte) (this.secretKeyOld ? 1: 0));
    dest.writeInt(this.unbindDay);
    dest.writeString(this.unbindMsg);
    dest.writeByte((byte) (this.isSetPwd ? 1: 0));
    dest.writeString(this.PwdMsg);
    dest.writeString(this.qqNickName);
    dest.writeByte((byte) (this.isTrustDevice ? 1: 0));
  }

  /**
   * Reads the fields in writeToParcel's order; any nonzero flag byte becomes true.
   */
  protected SecurityInfo(Parcel in) {
    this.safeMobile = in.readString();
    this.mobile = in.readString();
    this.country = in.readString();
    this.countryCode = in.readInt();
    boolean flag;
    if (in.readByte() != 0) {
      flag = true;
    } else {
      flag = false;
    }

    this.twoStepSwitch = flag;
    this.weChatUserName = in.readString();
    this.mobileBindRemainDay = in.readInt();
    this.mobileBindMessage = in.readString();

    if (in.readByte() != 0) {
      flag = true;
    } else {
      flag = false;
    }

    this.secretKeySwitch = flag;

    if (in.readByte() != 0) {
      flag = true;
    } else {
      flag = false;
    }

    this.secretKeyOld = flag;

    this.unbindDay = in.readInt();
    this.unbindMsg = in.readString();

    if (in.readByte() != 0) {
      flag = true;
    } else {
      flag = false;
    }

    this.isSetPwd = flag;
    this.PwdMsg = in.readString();
    this.qqNickName = in.readString();

    if (in.readByte() != 0) {
      flag = true;
    } else {
      flag = false;
    }

    this.isTrustDevice = flag;
  }
}
