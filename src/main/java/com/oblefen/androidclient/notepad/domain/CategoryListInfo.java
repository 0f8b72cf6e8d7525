/*
 * Carries a list of note categories together with a separately stored category count, and can be
 * written to and rebuilt from a Parcel. The count is not derived from the list size, so the two
 * can differ unless callers set both. A Parcel holds the list first and then the count, and the
 * Parcel constructor reads them back in that order.
 */
package com.oblefen.androidclient.notepad.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.message.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryListInfo extends BaseModel implements Parcelable {

    /**
     * Starts as an empty list rather than null, so a freshly built instance can be iterated
     * without a check.
     */
    private List<NoteCategoryModel> noteCategories = new ArrayList<>();

    private int categoryCount = 0;

    public CategoryListInfo() {

    }

    public List<NoteCategoryModel> getNoteCategories() {
        return noteCategories;
    }

    public void setNoteCategories(List<NoteCategoryModel> noteCategories) {
        this.noteCategories = noteCategories;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.noteCategories);
        dest.writeInt(this.categoryCount);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any field added to one side
     * must be added to the other at the same position.
     */
    protected CategoryListInfo(Parcel in) {
        this.noteCategories = in.createTypedArrayList(NoteCategoryModel.CREATOR);
        this.categoryCount = in.readInt();
    }

    /**
     * Always false for this type.
     */
    public boolean isSelectable() {
        return false;
    }

    public static final Creator<CategoryListInfo> CREATOR = new Creator<CategoryListInfo>() {
        @Override
        public CategoryListInfo createFromParcel(Parcel source) {
            return new CategoryListInfo(source);
        }

        @Override
        public CategoryListInfo[] newArray(int size) {
            return new CategoryListInfo[size];
        }
    };
}
