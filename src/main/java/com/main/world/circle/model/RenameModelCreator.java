/*
 * Serves as CircleRenameModel's Parcelable creator; both interface methods delegate to named
 * helpers that call the Parcel constructor or allocate the array.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RenameModelCreator implements Parcelable.Creator<CircleRenameModel> {

    /**
     * Package-private, so only classes in this package, such as CircleRenameModel's CREATOR field,
     * can create one.
     */
    RenameModelCreator() {
    }

    public CircleRenameModel createRenameModel(Parcel parcel) {
        return new CircleRenameModel(parcel);
    }

    public CircleRenameModel[] createRenameModelArray(int size) {
        return new CircleRenameModel[size];
    }

    @Override // android.os.Parcelable.Creator
    public CircleRenameModel createFromParcel(Parcel parcel) {
        return createRenameModel(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public CircleRenameModel[] newArray(int size) {
        return createRenameModelArray(size);
    }
}
