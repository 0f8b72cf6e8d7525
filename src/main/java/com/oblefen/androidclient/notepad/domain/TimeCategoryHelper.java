/*
 * Wraps a TimeCategoryModel that holds a date range and count, together with the selected
 * time-category type. Range getters, the count check and reset all delegate to that model. A
 * Parcel holds the model first and then the type.
 */
package com.oblefen.androidclient.notepad.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeCategoryHelper implements Parcelable {

    TimeCategoryModel model;

    /**
     * Defaults to 0, which TimeCategoryModel's label lookup maps to its default label.
     */
    int selectedType = 0;

    public TimeCategoryHelper(){
        model = new TimeCategoryModel();
    }

    public void setRange(String start, String end, int count) {
        model.set(start, end, count);
    }

    /**
     * True only when the count is strictly positive, so 0 and negative counts both report no
     * count.
     */
    public boolean hasCount() {
        return model.count > 0;
    }

    public int getCount() {
        return model.count;
    }

    public String getStartDate() {
        return model.startDate;
    }

    public String getEndDate() {
        return model.endDate;
    }

    /**
     * Clears the range and count but leaves selectedType as it is.
     */
    public void reset() {
        model.reset();
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public int getSelectedType() {
        return selectedType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.model, flags);
        dest.writeInt(this.selectedType);
    }

    /**
     * Rebuilds the model through its own CREATOR, in the same order that writeToParcel uses.
     */
    protected TimeCategoryHelper(Parcel in) {
        this.model = in.readParcelable(TimeCategoryModel.class.getClassLoader());
        this.selectedType = in.readInt();
    }

    public static final Creator<TimeCategoryHelper> CREATOR = new Creator<TimeCategoryHelper>() {
        @Override
        public TimeCategoryHelper createFromParcel(Parcel source) {
            return new TimeCategoryHelper(source);
        }

        @Override
        public TimeCategoryHelper[] newArray(int size) {
            return new TimeCategoryHelper[size];
        }
    };
}
