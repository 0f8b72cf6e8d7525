/*
 * The Parcelable.Creator used by TagViewModel. It rebuilds one tag through TagViewModel's Parcel
 * constructor and makes typed TagViewModel arrays. The untyped interface methods only delegate to
 * typed helpers.
 */
package com.main.common.component.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TagViewModelCreator implements Parcelable.Creator {

    private TagViewModelCreator(){
    }

    /**
     * The marker is ignored. This constructor exists so that TagViewModel can create the single
     * CREATOR instance while the no-arg constructor stays private.
     */
    public TagViewModelCreator(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The parcel must be positioned at the start of a TagViewModel as written by
        // writeToParcel.
        return createTagViewModel(parcel);
    }

    public TagViewModel createTagViewModel( Parcel parcel) {
        return new TagViewModel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        // The result is a TagViewModel[] of length i, with every slot null.
        return createArray(i);
    }

    public TagViewModel[] createArray(int i) {
        return new TagViewModel[i];
    }
}
