/*
 * Parcelable holder of contact ids for a merge. The list object belongs to this class: setIds
 * copies into it rather than keeping the caller's list.
 */
package com.main.disk.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContactMergeParam implements Parcelable {
    public static final Creator<ContactMergeParam> CREATOR = new Creator<ContactMergeParam>() {
        @Override
        public ContactMergeParam createFromParcel(Parcel in) {
            return new ContactMergeParam(in);
        }

        @Override
        public ContactMergeParam[] newArray(int size) {
            return new ContactMergeParam[size];
        }
    };
    private ArrayList<Long> ids = new ArrayList<>();

    public ContactMergeParam() {
    }

    protected ContactMergeParam(Parcel in) {
        ids = new ArrayList<>();
        // Fills the fresh list with the Long values that writeList stored.
        in.readList(ids, Long.class.getClassLoader());
    }

    public ArrayList<Long> getIds() {
        return ids;
    }

    /**
     * Null or empty input leaves the list empty. Later changes to the caller's list are not seen
     * here, but getIds hands out the internal list itself.
     */
    public void setIds(ArrayList<Long> ids) {
        this.ids.clear();
        if (ids != null && !ids.isEmpty()) {
            this.ids.addAll(ids);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(ids);
    }

}
