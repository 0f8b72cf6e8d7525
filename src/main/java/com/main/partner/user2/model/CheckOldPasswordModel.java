/*
 * Holds a single "times" count read from JSON and carries it across a Parcel as one int.
 */
package com.main.partner.user2.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CheckOldPasswordModel extends BaseModel implements Parcelable {

    private int times;

    public void setTimes(int times) {
        this.times = times;
    }

    public CheckOldPasswordModel() {
    }

    @Override
    protected void parseJson(JSONObject json) {
        // optInt returns 0 when "times" is missing or not numeric, so an absent value reads as
        // zero.
        setTimes(json.optInt("times"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single int is the whole parcel layout, and the Parcel constructor reads it back.
        dest.writeInt(this.times);
    }

    protected CheckOldPasswordModel(Parcel in) {
        this.times = in.readInt();
    }

    public static final Creator<CheckOldPasswordModel> CREATOR = new Creator<CheckOldPasswordModel>() {
        @Override
        public CheckOldPasswordModel createFromParcel(Parcel source) {
            return new CheckOldPasswordModel(source);
        }

        @Override
        public CheckOldPasswordModel[] newArray(int size) {
            return new CheckOldPasswordModel[size];
        }
    };
}
