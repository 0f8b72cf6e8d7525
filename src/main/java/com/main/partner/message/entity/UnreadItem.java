/*
 * Parcelable holder of an unread count, a type code and a body string.
 */
package com.main.partner.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UnreadItem implements Parcelable {

    int unreadCount;
    int type;
    String body;

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor: count, type,
        // body. A new field has to be written and read at the same position in both places.
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.type);
        dest.writeString(this.body);
    }

    public UnreadItem() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; reading in any other order would put
     * values into the wrong fields.
     */
    protected UnreadItem(Parcel in) {
        this.unreadCount = in.readInt();
        this.type = in.readInt();
        this.body = in.readString();
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances from a Parcel. It hands off to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<UnreadItem> CREATOR = new Parcelable.Creator<UnreadItem>() {
        @Override
        public UnreadItem createFromParcel(Parcel source) {
            return new UnreadItem(source);
        }

        @Override
        public UnreadItem[] newArray(int size) {
            return new UnreadItem[size];
        }
    };
}
