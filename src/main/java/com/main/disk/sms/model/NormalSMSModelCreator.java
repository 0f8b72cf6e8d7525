/*
 * Parcelable creator behind NormalSMSModel.CREATOR. createFromParcel delegates to the protected
 * Parcel constructor, reachable because both classes share a package, and newArray allocates a
 * null-filled array of the requested size.
 */
package com.main.disk.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NormalSMSModelCreator implements Parcelable.Creator<NormalSMSModel> {
    public NormalSMSModel createFromParcel(Parcel in) {
        return parseModel(in);
    }

    public NormalSMSModel[] newArray(int count) {
        return newModelArray(count);
    }

    public NormalSMSModel parseModel(Parcel in) {
        return new NormalSMSModel(in);
    }

    public NormalSMSModel[] newModelArray(int count) {
        return new NormalSMSModel[count];
    }
}
