/*
 * Holds a title, a one-byte kind, content and a message, and can be written to and rebuilt from a
 * Parcel. Only kind and message have accessors; title and content are carried only through the
 * parcel.
 */
package com.main.common.component.push.event;

import android.os.Parcel;
import android.os.Parcelable;

public class KeepAliveDataCallbackEvent implements Parcelable {
    private String title;
    private byte kind;
    private String content;
    /**
     * Defaults to empty for the no-argument constructor, but the Parcel constructor replaces it
     * with whatever string was written, which can be null.
     */
    private String message = "";


    /**
     * Android uses this creator to rebuild instances and arrays when unparcelling.
     */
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

    public KeepAliveDataCallbackEvent() {

    }

    /**
     * Fields must be read in the order writeToParcel writes them: title, kind, content, message. A
     * mismatch would shift every later value.
     */
    public KeepAliveDataCallbackEvent(Parcel in) {
        title = in.readString();
        kind = in.readByte();
        content = in.readString();
        message = in.readString();
    }

    public byte getKind() {
        return kind;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeByte(kind);
        dest.writeString(content);
        dest.writeString(message);
    }

}
