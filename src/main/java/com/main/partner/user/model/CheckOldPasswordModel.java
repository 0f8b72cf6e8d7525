/*
 * Response model for an old-password check: parseData copies the data object's "times" value into
 * count, and the object can be passed through a Parcel carrying that count.
 */
package com.main.partner.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CheckOldPasswordModel extends BaseResponse implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    private int count;
    private int clickCode;

    public void setCount(int count) {
        this.count = count;
    }

    public int getClickCode() {
        return clickCode;
    }

    public void setClickCode(int clickCode) {
        this.clickCode = clickCode;
    }

    public CheckOldPasswordModel() {
    }

    @Override
    protected void parseData(JSONObject jsDataObject) {
        // optInt yields 0 when "times" is missing or not numeric, so count is 0 rather than an
        // error in that case.
        setCount(jsDataObject.optInt("times"));
    }

    // Only count goes into the parcel; clickCode is not kept.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
    }

    /**
     * Reads back the single int that writeToParcel wrote; clickCode in the copy keeps the int
     * default of 0.
     */
    protected CheckOldPasswordModel(Parcel in) {
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<CheckOldPasswordModel> CREATOR = new Parcelable.Creator<CheckOldPasswordModel>() {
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
