/*
 * Holds a resume total and an unread count. parseJson reads them from JSON, and they are passed
 * between components as a Parcelable, with count written and read before unreadCount.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeCountModel extends BaseJsonModel implements Parcelable{
    private int count;
    private int unreadCount;

    public void setCount(int count) {
        this.count = count;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public ResumeCountModel() {
    }

    protected ResumeCountModel(Parcel in) {
        count = in.readInt();
        unreadCount = in.readInt();
    }

    /**
     * Each key is applied only when present, so a missing key leaves the field at its current
     * value, which is 0 on a new model. getInt also accepts a numeric string, so {"count":"5"}
     * sets 5, while a non-numeric value throws JSONException.
     */
    @Override
    protected void parseJson(JSONObject data) throws JSONException {
        if(data.has("count")){
            setCount(data.getInt("count"));
        }

        if(data.has("unread")){
            setUnreadCount(data.getInt("unread"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(unreadCount);
    }

    public static final Creator<ResumeCountModel> CREATOR = new Creator<ResumeCountModel>() {
        @Override
        public ResumeCountModel createFromParcel(Parcel in) {
            return new ResumeCountModel(in);
        }

        @Override
        public ResumeCountModel[] newArray(int size) {
            return new ResumeCountModel[size];
        }
    };
}
