/*
 * Represents a tag either as a name/value pair shown by the search tag group, or as a span of text
 * given by start, end and key, where the key also becomes the name. Only the name and the value go
 * through a Parcel, so a tag rebuilt from a Parcel has start and end at 0 and key null.
 */
package com.main.life.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.search.view.TagGroup;

public class CalendarTag implements Parcelable, TagGroup.TagItem {

    private String tagName;
    private String tagValue;
    /** Where a bracketed tag stands in its text (start inclusive, end exclusive) and its name. */
    public int start;
    public int end;
    public String key;

    public CalendarTag(String name, String value) {
        this.tagName = name;
        this.tagValue = value;
    }

    /**
     * The value stays null until setValue is called, so getTagValue returns null for a fresh span
     * tag.
     */
    public CalendarTag(int start, int end, String key) {
        this.start = start;
        this.end = end;
        this.key = key;
        this.tagName = key;
    }

    public void setValue(String value) {
        this.tagValue = value;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagValue() {
        return tagValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write in the same order the Parcel constructor reads; swapping one side alone would
        // exchange name and value.
        dest.writeString(this.tagName);
        dest.writeString(this.tagValue);
    }

    protected CalendarTag(Parcel in) {
        this.tagName = in.readString();
        this.tagValue = in.readString();
    }

    public static final Parcelable.Creator<CalendarTag> CREATOR = new Parcelable.Creator<CalendarTag>() {
        @Override
        public CalendarTag createFromParcel(Parcel source) {
            return new CalendarTag(source);
        }

        @Override
        public CalendarTag[] newArray(int size) {
            return new CalendarTag[size];
        }
    };

    public String getTagText() {
        return this.tagName;
    }
}
