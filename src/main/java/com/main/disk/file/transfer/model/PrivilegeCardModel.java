/*
 * Parcelable model carrying one selection flag; only isSelect goes through the parcel, as a single
 * byte where nonzero means true.
 */
package com.main.disk.file.transfer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.world.legend.model.ApiResult;

public class PrivilegeCardModel extends ApiResult implements Parcelable {

    private boolean isSelect;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public PrivilegeCardModel() {
    }

    protected PrivilegeCardModel(Parcel in) {
        // Reads in the same order writeToParcel wrote, which here is just that one byte.
        this.isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrivilegeCardModel> CREATOR = new Creator<PrivilegeCardModel>() {
        @Override
        public PrivilegeCardModel createFromParcel(Parcel source) {
            return new PrivilegeCardModel(source);
        }

        @Override
        public PrivilegeCardModel[] newArray(int size) {
            return new PrivilegeCardModel[size];
        }
    };
}
