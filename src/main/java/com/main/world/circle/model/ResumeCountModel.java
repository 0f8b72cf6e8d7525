/*
 * Holds a total count and an unread count. parseData fills them from a response's data object, and
 * the Parcelable methods carry them between Android components.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeCountModel extends BaseResponse implements Parcelable {
    private int count;
    private int unread;

    public void setCount(int count) {
        this.count = count;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        // Each key is read only when present, so a missing key leaves its field untouched. getInt
        // throws JSONException if a present value cannot be read as an int.
        if (data.has("count")) {
            setCount(data.getInt("count"));
        }
        if (data.has("unread")){
            setUnread(data.getInt("unread"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, count then unread, must match the read order in the Parcel constructor.
        dest.writeInt(this.count);
        dest.writeInt(this.unread);
    }

    public ResumeCountModel() {
    }

    protected ResumeCountModel(Parcel in) {
        this.count = in.readInt();
        this.unread = in.readInt();
    }

    public static final Parcelable.Creator<ResumeCountModel> CREATOR = new Parcelable.Creator<ResumeCountModel>() {
        @Override
        public ResumeCountModel createFromParcel(Parcel source) {
            return new ResumeCountModel(source);
        }

        @Override
        public ResumeCountModel[] newArray(int size) {
            return new ResumeCountModel[size];
        }
    };
}
