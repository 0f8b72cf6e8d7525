/*
 * Contact card details for a user, built from a JSON string and passed between components as a
 * Parcelable. The JSON supplies id, address, birthday, company, email, mobile and position. The
 * name and face URL are not read from the JSON; they come only from the three-argument constructor
 * or a Parcel. writeToParcel and the Parcel constructor move all nine fields in one fixed order.
 */
package com.main.partner.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardInfo implements Parcelable {

    private String user_id;
    private String birthday;
    private String mobile;
    private String company;
    private String email;
    private String position;
    private String address;
    /**
     * name and faceUrl have getters but no setters, so they can only be set through a constructor.
     */
    private String name;
    private String faceUrl;

    public String getName() {
        return name;
    }

    public String getFaceUrl() {
        return faceUrl;
    }


    public String getUserId() {
        return user_id;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * Parses cardInfo first through the one-argument constructor and then sets the name and face
     * URL, which the JSON never touches.
     */
    public UserCardInfo(String name, String url, String cardInfo) {
        this(cardInfo);
        this.name = name;
        this.faceUrl = url;
    }


    /**
     * optString returns an empty string for a missing key, so a field absent from valid JSON
     * becomes empty, not null. If cardInfo is not valid JSON, the exception is printed and not
     * rethrown. The constructor then finishes with every JSON field still null.
     */
    public UserCardInfo(String cardInfo) {
        try {
            JSONObject json = new JSONObject(cardInfo);
            setUserId(json.optString("user_id"));
            setAddress(json.optString("address"));
            setBirthday(json.optString("birthday"));
            setCompany(json.optString("company"));
            setEmail(json.optString("email"));
            setMobile(json.optString("mobile"));
            setPosition(json.optString("position"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, field for field.
        // For example, swapping mobile and company here alone would swap their values on the
        // receiving side.
        dest.writeString(this.user_id);
        dest.writeString(this.birthday);
        dest.writeString(this.mobile);
        dest.writeString(this.company);
        dest.writeString(this.email);
        dest.writeString(this.position);
        dest.writeString(this.address);
        dest.writeString(this.name);
        dest.writeString(this.faceUrl);
    }

    /**
     * Reads the nine strings in the order writeToParcel wrote them, name and faceUrl included.
     */
    protected UserCardInfo(Parcel in) {
        this.user_id = in.readString();
        this.birthday = in.readString();
        this.mobile = in.readString();
        this.company = in.readString();
        this.email = in.readString();
        this.position = in.readString();
        this.address = in.readString();
        this.name = in.readString();
        this.faceUrl = in.readString();
    }

    /**
     * CREATOR is the static field Android uses to rebuild cards from a Parcel. It hands off to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<UserCardInfo> CREATOR = new Parcelable.Creator<UserCardInfo>() {
        @Override
        public UserCardInfo createFromParcel(Parcel source) {
            return new UserCardInfo(source);
        }

        @Override
        public UserCardInfo[] newArray(int size) {
            return new UserCardInfo[size];
        }
    };
}
