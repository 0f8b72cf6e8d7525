/*
 * Holds the values of a local file filter (keyword, folder id, suffix, type, sort order, time
 * range, label and category) and carries them across Android parcels. writeToParcel and
 * readFromParcel must keep the same field order, because a Parcel is read back by position and not
 * by name. CREATOR rebuilds an instance by running readFromParcel on a new object.
 */
package com.melverel.file.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileLocalFilterParams implements Parcelable {

    String keyword;
    String folderId;
    String suffix;
    int fileType;
    String orderBy;
    int timeRange;
    String label;
    String category;

    public int getFileType() {
        return fileType;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format, so a new field must go in at the same spot in
        // readFromParcel, or every later field is read into the wrong slot.
        dest.writeString(keyword);
        dest.writeString(folderId);
        dest.writeString(suffix);
        dest.writeInt(fileType);
        dest.writeString(orderBy);
        dest.writeInt(timeRange);
        dest.writeString(label);
        dest.writeString(category);
    }

    /**
     * Fills this instance in place and returns it, so CREATOR can chain the call after the
     * constructor.
     */
    public FileLocalFilterParams readFromParcel(Parcel in) {
        this.keyword = in.readString();
        this.folderId = in.readString();
        this.suffix = in.readString();
        this.fileType = in.readInt();
        this.orderBy = in.readString();
        this.timeRange = in.readInt();
        this.label = in.readString();
        this.category = in.readString();
        return this;
    }

    public static final Parcelable.Creator<FileLocalFilterParams> CREATOR = new Parcelable.Creator<FileLocalFilterParams>() {
        // Only reached through createFromParcel.
        public FileLocalFilterParams parse(Parcel in) {
            return new FileLocalFilterParams().readFromParcel(in);
        }

        @Override
        public FileLocalFilterParams createFromParcel(Parcel source) {
            return parse(source);
        }

        @Override
        public FileLocalFilterParams[] newArray(int size) {
            return new FileLocalFilterParams[size];
        }
    };


}
