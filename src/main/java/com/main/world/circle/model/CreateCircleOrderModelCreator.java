/*
 * A raw Parcelable.Creator for the create-circle order model. Its untyped createFromParcel and
 * newArray forward to createModel and createModelArray, which call the model's Parcel constructor
 * or allocate an array of the given size.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CreateCircleOrderModelCreator implements Parcelable.Creator {
    CreateCircleOrderModelCreator() {
    }

    public Object createFromParcel(Parcel in) {
        return this.createModel(in);
    }

    public Object[] newArray(int size) {
        return this.createModelArray(size);
    }

    public CreateCircleOrderModel createModel(Parcel in) {
        return new CreateCircleOrderModel(in);
    }

    public CreateCircleOrderModel[] createModelArray(int size) {
        return new CreateCircleOrderModel[size];
    }
}
