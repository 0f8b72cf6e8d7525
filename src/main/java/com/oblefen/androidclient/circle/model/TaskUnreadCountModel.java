/*
 * Carries a circle's unread and total counts across an Android Parcel as two ints written and read
 * in the same order. The only constructor is the private Parcel one, so instances are created
 * through CREATOR.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 圈子-->获取未读数
 */
public class TaskUnreadCountModel implements Parcelable {

    public int unreadCount;
    public int totalCount;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // unreadCount must stay first to match the read order in the Parcel constructor.
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.totalCount);
    }

    private TaskUnreadCountModel(Parcel in) {
        this.unreadCount = in.readInt();
        this.totalCount = in.readInt();
    }

    public static final Creator<TaskUnreadCountModel> CREATOR = new Creator() {
        public TaskUnreadCountModel readModel(Parcel source) {
            return new TaskUnreadCountModel(source);
        }

        public TaskUnreadCountModel[] newModelArray(int i) {
            return new TaskUnreadCountModel[i];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newModelArray(size);
        }
    };


}
