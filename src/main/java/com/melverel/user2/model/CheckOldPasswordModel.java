/*
 * Holds a single integer, times, read from a JSON response, and carries it across a Parcel.
 * writeToParcel and the Parcel constructor move only times, as one int in the same slot.
 */
package com.melverel.user2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melverel.passport.model.BaseSecurityInfo;

import org.json.JSONObject;

public class CheckOldPasswordModel extends BaseSecurityInfo implements Parcelable {

    private int times;

    public void setTimes(int times) {
        this.times = times;
    }

    @Override
    protected void parseJson(JSONObject json) {
        // optInt yields 0 when "times" is missing or not numeric.
        setTimes(json.optInt("times"));
    }

    public static final Parcelable.Creator<CheckOldPasswordModel> CREATOR = new Parcelable
            .Creator<CheckOldPasswordModel>() {

        @Override
        public CheckOldPasswordModel createFromParcel(Parcel source) {
            return new CheckOldPasswordModel(source);
        }

        @Override
        public CheckOldPasswordModel[] newArray(int size) {
            return new CheckOldPasswordModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.times);
    }

    public CheckOldPasswordModel() {
    }

    /**
     * Must read exactly what writeToParcel wrote, one int.
     */
    protected CheckOldPasswordModel(Parcel in) {
        this.times = in.readInt();
    }
}
