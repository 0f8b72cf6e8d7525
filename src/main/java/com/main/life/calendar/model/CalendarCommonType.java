package com.main.life.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The calendar type chosen for an event, carried between the publish screens as a Parcelable.
 */
public class CalendarCommonType implements Parcelable {
    private final int id;
    private final String name;

    public CalendarCommonType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected CalendarCommonType(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalendarCommonType> CREATOR = new Creator<CalendarCommonType>() {
        @Override
        public CalendarCommonType createFromParcel(Parcel in) {
            return new CalendarCommonType(in);
        }

        @Override
        public CalendarCommonType[] newArray(int size) {
            return new CalendarCommonType[size];
        }
    };
}
