/*
 * Carries two unread counters between Android components as a Parcelable. Instances are built only
 * from a parcel, through CREATOR or the package-private constructor.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述 未读数量模型
 */
public class TaskUnreadCountModel implements Parcelable {
    public int reportUnreads;                                 // 汇报数量
    public int noticeUnreads;                                 // 通知数量

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reportUnreads is written first and must be read first in the constructor below.
        dest.writeInt(this.reportUnreads);
        dest.writeInt(this.noticeUnreads);
    }

    /**
     * Package-private, and the class has no other constructor, so code outside this package cannot
     * create an instance directly.
     */
    TaskUnreadCountModel(Parcel in) {
        this.reportUnreads = in.readInt();
        this.noticeUnreads = in.readInt();
    }

    public static final Parcelable.Creator<TaskUnreadCountModel> CREATOR = new Parcelable.Creator<TaskUnreadCountModel>() {
        @Override
        public TaskUnreadCountModel createFromParcel(Parcel source) {
            return new TaskUnreadCountModel(source);
        }

        @Override
        public TaskUnreadCountModel[] newArray(int size) {
            return new TaskUnreadCountModel[size];
        }
    };
}
