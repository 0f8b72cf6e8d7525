/*
 * Carries a mobile number, country code, status and token across a Parcel. parseJson is empty, so
 * the shown code fills these fields only from a Parcel.
 */
package com.main.partner.user2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MobileInfo extends BaseModel implements Parcelable {

    private String mobile;
    private String countryCode;
    private int status;
    private String token;

    @Override
    protected void parseJson(JSONObject json) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes strings, then an int, then a string; the Parcel constructor must read them in
        // exactly this order.
        dest.writeString(this.mobile);
        dest.writeString(this.countryCode);
        dest.writeInt(this.status);
        dest.writeString(this.token);
    }

    /**
     * Reads in the same order as writeToParcel; a mismatch would shift every later field.
     */
    protected MobileInfo(Parcel in) {
        this.mobile = in.readString();
        this.countryCode = in.readString();
        this.status = in.readInt();
        this.token = in.readString();
    }

    public static final Creator<MobileInfo> CREATOR = new Creator<MobileInfo>() {
        @Override
        public MobileInfo createFromParcel(Parcel source) {
            return new MobileInfo(source);
        }

        @Override
        public MobileInfo[] newArray(int size) {
            return new MobileInfo[size];
        }
    };
}
