/*
 * Wraps a list of long ids so it can travel in a Parcel; the list is created once in each
 * constructor and never replaced, so getIds always returns the same non-null instance.
 */
package com.melverel.contactbackupv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContactMergeParam implements Parcelable {
    private ArrayList<Long> ids;

    public ContactMergeParam() {
        ids = new ArrayList<>();
    }

    protected ContactMergeParam(Parcel in) {
        ids = new ArrayList<>();
        // Elements come back as Long, read in the same single list that writeToParcel writes.
        in.readList(ids, Long.class.getClassLoader());
    }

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

    public ArrayList<Long> getIds() {
        return ids;
    }

    /**
     * Copies into the owned list instead of keeping the argument, so later changes to the caller's
     * list do not show here; null or empty input leaves the list empty.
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
