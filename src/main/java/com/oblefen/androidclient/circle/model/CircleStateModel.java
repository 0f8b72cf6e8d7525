/*
 * Holds a status code, a gid and a name, filled by parseData from a data object and carried as a
 * Parcelable in the order status, gid, name.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseJsonModel;

import org.json.JSONObject;

/**
 * 圈子状态
 */

public class CircleStateModel extends BaseJsonModel implements Parcelable {
    private int status;
    private String gid;
    private String name;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void parseData(JSONObject dataObj) {
        // A null dataObj leaves status 0 and gid and name null.
        if (dataObj != null) {
            // Missing keys give 0 for status and "" for gid and name, because optInt and optString
            // fall back to those values.
            setStatus(dataObj.optInt("status"));
            setGid(dataObj.optString("gid"));
            setName(dataObj.optString("name"));
        }
    }

    public CircleStateModel(){

    }

    protected CircleStateModel(Parcel in) {
        // Reads status, gid and name in the same order writeToParcel writes them; the two must
        // change together.
        status = in.readInt();
        gid = in.readString();
        name = in.readString();
    }

    public static final Creator<CircleStateModel> CREATOR = new Creator<CircleStateModel>() {
        @Override
        public CircleStateModel createFromParcel(Parcel in) {
            return new CircleStateModel(in);
        }

        @Override
        public CircleStateModel[] newArray(int size) {
            return new CircleStateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(gid);
        dest.writeString(name);
    }
}
