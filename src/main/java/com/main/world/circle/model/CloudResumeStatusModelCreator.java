/*
 * A raw Parcelable.Creator for the cloud resume status model. createFromParcel delegates through
 * createModel to the package-visible Parcel constructor, and newArray delegates to
 * createModelArray for a sized array of nulls.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CloudResumeStatusModelCreator implements Parcelable.Creator {
    CloudResumeStatusModelCreator() {
    }

    public Object createFromParcel(Parcel source) {
        return this.createModel(source);
    }

    public Object[] newArray(int size) {
        return this.createModelArray(size);
    }

    public CloudResumeStatusModel createModel(Parcel source) {
        return new CloudResumeStatusModel(source);
    }

    public CloudResumeStatusModel[] createModelArray(int size) {
        return new CloudResumeStatusModel[size];
    }
}
