/*
 * A raw Parcelable.Creator that rebuilds circle state models. createFromParcel and newArray pass
 * through to typed helpers that call the model's Parcel constructor or allocate a model array.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleStateModelCreator implements Parcelable.Creator {
    CircleStateModelCreator() {
    }

    public Object createFromParcel(Parcel in) {
        return this.createModel(in);
    }

    public Object[] newArray(int size) {
        return this.createModelArray(size);
    }

    public CircleStateModel createModel(Parcel in) {
        return new CircleStateModel(in);
    }

    public CircleStateModel[] createModelArray(int size) {
        return new CircleStateModel[size];
    }
}
