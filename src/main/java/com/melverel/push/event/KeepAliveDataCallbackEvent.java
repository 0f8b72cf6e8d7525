/*
 * Carries a keep-alive data callback between Android components as a Parcelable holding a name, a
 * type byte, content and an extra string. writeToParcel writes the four fields in a fixed order,
 * and the Parcel constructor, which CREATOR calls, reads them back in that same order.
 */
package com.melverel.push.event;

import android.os.Parcel;
import android.os.Parcelable;

public class KeepAliveDataCallbackEvent implements Parcelable {
    private String name;
    private byte type;
    private String content;
    /**
     * Starts as an empty string only for objects built with the no-argument constructor; the
     * Parcel constructor overwrites it with whatever was written, which may be null.
     */
    private String extra = "";

    public KeepAliveDataCallbackEvent() {
    }


    public KeepAliveDataCallbackEvent(Parcel in) {
        name = in.readString();
        type = in.readByte();
        content = in.readString();
        extra = in.readString();
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order name, type, content, extra must match the reads in the Parcel constructor, or
        // every later field is read from the wrong position.
        parcel.writeString(name);
        parcel.writeByte(type);
        parcel.writeString(content);
        parcel.writeString(extra);
    }

    public static final Creator<KeepAliveDataCallbackEvent> CREATOR = new Creator<KeepAliveDataCallbackEvent>() {
        @Override
        public KeepAliveDataCallbackEvent createFromParcel(Parcel in) {
            return new KeepAliveDataCallbackEvent(in);
        }

        @Override
        public KeepAliveDataCallbackEvent[] newArray(int size) {
            return new KeepAliveDataCallbackEvent[size];
        }

    };
}
