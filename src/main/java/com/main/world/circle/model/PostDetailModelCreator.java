/*
 * Rebuilds PostDetailModel objects for the CREATOR field by forwarding the untyped
 * Parcelable.Creator callbacks to typed helpers that call the Parcel constructor or allocate
 * arrays.
 */
package com.main.world.circle.model;

import android.os.Parcelable;

final class PostDetailModelCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(android.os.Parcel source) {
        return unparcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }

    public PostDetailModel unparcel(android.os.Parcel source) {
        return new PostDetailModel(source);
    }

    public PostDetailModel[] allocArray(int size) {
        return new PostDetailModel[size];
    }
}
