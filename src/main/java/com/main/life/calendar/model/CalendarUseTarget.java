package com.main.life.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whose calendar a week pager shows: a user (the id replaces the signed-in account) or a filter
 * (the id narrows the query).
 */
public class CalendarUseTarget implements Parcelable {
    public static final int TYPE_USER = 1;
    public static final int TYPE_FILTER = 2;

    private final int targetType;
    private final String targetId;

    public CalendarUseTarget(int targetType, String targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    protected CalendarUseTarget(Parcel in) {
        targetType = in.readInt();
        targetId = in.readString();
    }

    public boolean isUserTarget() {
        return targetType == TYPE_USER;
    }

    public boolean isFilterTarget() {
        return targetType == TYPE_FILTER;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(targetType);
        dest.writeString(targetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarUseTarget> CREATOR = new Creator<CalendarUseTarget>() {
        @Override
        public CalendarUseTarget createFromParcel(Parcel in) {
            return new CalendarUseTarget(in);
        }

        @Override
        public CalendarUseTarget[] newArray(int size) {
            return new CalendarUseTarget[size];
        }
    };
}
