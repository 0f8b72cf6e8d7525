/*
 * Holds a circle's state code, name and gid, filled from JSON by parseData and copied through a
 * Parcel. writeToParcel and the Parcel constructor use the same order: the int state first, then
 * name, then gid.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class CircleStateModel extends BaseResponse implements Parcelable {
    private int state;
    private String name;
    private String gid;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * The JSON key is "status" even though the field is state. A null object leaves every field
     * unchanged, a missing status gives 0 through optInt, and a missing name or gid gives an empty
     * string.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            setState(data.optInt("status"));

            setGid(data.optString("gid"));
            setName(data.optString("name"));
        }
    }

    public CircleStateModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);

        dest.writeString(name);
        dest.writeString(gid);
    }

    /**
     * Fields are read in the order writeToParcel wrote them, starting with the int, so changing
     * one side means changing the other.
     */
    protected CircleStateModel(Parcel in) {
        state = in.readInt();
        name = in.readString();
        gid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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
}
