/*
 * Carries a set of local file filter settings between Android components as a Parcelable. Only
 * sortOrder and timeRange have getters and only timeRange and filterType have setters; the other
 * fields are package-private and also travel through the parcel.
 */
package com.main.disk.file.file.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileLocalFilterParams implements Parcelable {
    String keyword;
    String folderPath;
    String fileCategory;
    String suffix;
    String timeRange;
    String sizeRange;
    int sortOrder;
    int filterType;

    public int getSortOrder() {
        return sortOrder;
    }


    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match readFromParcel exactly. A Parcel stores no field names, so
     * adding or moving one write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(folderPath);
        dest.writeString(fileCategory);
        dest.writeInt(sortOrder);
        dest.writeString(timeRange);
        dest.writeInt(filterType);
        dest.writeString(sizeRange);
        dest.writeString(suffix);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them and returns this, so CREATOR can
     * build and fill an instance in one expression.
     */
    public FileLocalFilterParams readFromParcel(Parcel source) {
        keyword = source.readString();
        folderPath = source.readString();
        fileCategory = source.readString();
        sortOrder = source.readInt();
        timeRange = source.readString();
        filterType = source.readInt();
        sizeRange = source.readString();
        suffix = source.readString();
        return this;
    }

    /**
     * CREATOR starts from a default instance and fills it from the parcel.
     */
    public static final Creator<FileLocalFilterParams> CREATOR = new Creator<FileLocalFilterParams>() {
        @Override
        public FileLocalFilterParams createFromParcel(Parcel source) {
            return new FileLocalFilterParams().readFromParcel(source);
        }

        @Override
        public FileLocalFilterParams[] newArray(int size) {
            return new FileLocalFilterParams[size];
        }
    };
}
