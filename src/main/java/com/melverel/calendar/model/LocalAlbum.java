/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance round-trips with no content.
 */
package com.melverel.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalAlbum implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public LocalAlbum() {
    }

    protected LocalAlbum(Parcel in) {
    }

    public static final Parcelable.Creator<LocalAlbum> CREATOR = new Parcelable.Creator<LocalAlbum>() {
        public LocalAlbum createFromParcel(Parcel source) {
            return new LocalAlbum(source);
        }

        public LocalAlbum[] newArray(int size) {
            return new LocalAlbum[size];
        }
    };
}
