/*
 * Keeps the menu's last list scroll offset with the view's saved state: writeToParcel appends it
 * after the parent's data, and the private parcel constructor, reached through CREATOR, reads it
 * back in the same order.
 */
package com.main.common.view.arcmenu;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class FloatingActionButtonMenu$SavedState extends View.BaseSavedState {
    int mScrollY;

    public FloatingActionButtonMenu$SavedState(Parcelable superState) {
        super(superState);
    }

    private FloatingActionButtonMenu$SavedState(Parcel parcel) {
        super(parcel);
        // The int must be read after the parent constructor has consumed its own data, matching
        // the write order in writeToParcel.
        this.mScrollY = parcel.readInt();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.mScrollY);
    }

    public static final Parcelable.Creator<FloatingActionButtonMenu$SavedState> CREATOR = new Parcelable.Creator<FloatingActionButtonMenu$SavedState>() {
        public FloatingActionButtonMenu$SavedState createFromParcel(Parcel source) {
            return new FloatingActionButtonMenu$SavedState(source);
        }

        public FloatingActionButtonMenu$SavedState[] newArray(int size) {
            return new FloatingActionButtonMenu$SavedState[size];
        }
    };
}
