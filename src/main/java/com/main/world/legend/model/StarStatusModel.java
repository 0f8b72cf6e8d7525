/*
 * Carries a star value parsed from a response body and can be passed through an Android Parcel;
 * only star is written and read back, in the same single-int layout.
 */
package com.main.world.legend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base1.BaseResponse;

import org.json.JSONObject;

public class StarStatusModel extends BaseResponse implements Parcelable {

    int star;

    @Override
    protected void parseData(JSONObject data) {
        // A missing star key reads as 0.
        setStar(data.optInt("star"));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.star);
    }

    public StarStatusModel() {
    }

    protected StarStatusModel(Parcel in) {
        this.star = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<StarStatusModel> CREATOR = new Creator<StarStatusModel>() {
        @Override
        public StarStatusModel createFromParcel(Parcel source) {
            return new StarStatusModel(source);
        }

        @Override
        public StarStatusModel[] newArray(int size) {
            return new StarStatusModel[size];
        }
    };

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
