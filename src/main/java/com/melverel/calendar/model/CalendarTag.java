/*
 * Carries a calendar tag's display name and value. It appears in TagGroup through TagItem, whose
 * getTagName returns the name, and it moves between components as a Parcelable.
 */
package com.melverel.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.search.view.TagGroup;

public class CalendarTag implements Parcelable,TagGroup.TagItem {
    private String name;
    private String value;

    public CalendarTag(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<CalendarTag> CREATOR = new Creator<CalendarTag>() {
        @Override
        public CalendarTag createFromParcel(Parcel in) {
            return new CalendarTag(in);
        }

        @Override
        public CalendarTag[] newArray(int size) {
            return new CalendarTag[size];
        }
    };

    /**
     * Reads name then value, the same order writeToParcel uses; either one may be null.
     */
    protected CalendarTag(Parcel parcel) {
        name = parcel.readString();
        value = parcel.readString();
    }

    @Override
    public String getTagName() {
        return name;
    }
}
