package com.oblefen.androidclient.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The circle group an order is paid for: category id, area id and sid, handed to the pay screen.
 */
public class Group implements Parcelable {
    private String cid;
    private String areaId;
    private String sid;

    public Group(String cid, String areaId, String sid) {
        this.cid = cid;
        this.areaId = areaId;
        this.sid = sid;
    }

    protected Group(Parcel in) {
        cid = in.readString();
        areaId = in.readString();
        sid = in.readString();
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    public String getCid() {
        return cid;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getSid() {
        return sid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(areaId);
        dest.writeString(sid);
    }
}
