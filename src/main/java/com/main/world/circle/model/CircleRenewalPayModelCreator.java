/*
 * A raw, non-generic Parcelable.Creator for the renewal pay model. createFromParcel goes through
 * createModel to the model's protected Parcel constructor, which it can reach because both are in
 * the same package, and newArray goes through createModelArray.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleRenewalPayModelCreator implements Parcelable.Creator {
    CircleRenewalPayModelCreator() {
    }

    /**
     * This returns Object because the raw Creator interface is not typed to the model.
     */
    public Object createFromParcel(Parcel in) {
        return this.createModel(in);
    }

    public Object[] newArray(int size) {
        return this.createModelArray(size);
    }

    public CircleRenewalPayModel createModel(Parcel in) {
        return new CircleRenewalPayModel(in);
    }

    public CircleRenewalPayModel[] createModelArray(int size) {
        return new CircleRenewalPayModel[size];
    }
}
